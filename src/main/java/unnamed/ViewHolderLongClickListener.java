/*
 * One long-click listener shared by three lists and chosen by kind: 0 for the main doctor list, 1
 * for the hidden doctor list, and any other value for sent chat messages. Each branch casts holder
 * and payload to its own list's types, so kind has to match the objects passed in. The click is
 * always consumed, even when nothing is shown.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;

public final class ViewHolderLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Object payload;

    public ViewHolderLongClickListener(RecyclerView.ViewHolder holder, Object payload, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                DoctorListAdapter2.DoctorViewHolder viewHolder = (DoctorListAdapter2.DoctorViewHolder) holder;
                DoctorListAdapter2 adapter = (DoctorListAdapter2) payload;
                // getAbsoluteAdapterPosition returns -1 when the holder has no current position,
                // and such presses are ignored.
                int pos = viewHolder.getAbsoluteAdapterPosition();
                if (pos >= 0) {
                    HealthRecord2 doctorData = DoctorListAdapter2.Companion.getItem(pos);
                    if (doctorData != null) {
                        MainActivity activity = (MainActivity) adapter.getFragment().getHostActivity();
                        DoctorContactPopup popup = activity.tabPopup;
                        if (popup != null) {
                            // The popup is bound to the pressed row's position and doctor before
                            // it is shown, so it acts on that row.
                            popup.bindDoctor(pos, doctorData);
                        }

                        PopupWindow popupWindow = activity.tabPopup;
                        if (popupWindow != null) {
                            // The popup appears at the bottom of the root view with no offset.
                            popupWindow.showAtLocation(((ActivityMainBinding) activity.getBinding()).root, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
                break;
            }
            case 1: {
                DoctorListAdapter3.DoctorViewHolder viewHolder = (DoctorListAdapter3.DoctorViewHolder) holder;
                DoctorListAdapter3 adapter = (DoctorListAdapter3) payload;
                int position = viewHolder.getAbsoluteAdapterPosition();
                if (position >= 0) {
                    ListHiddenDoctorActivity activity = adapter.activity;
                    // The doctor comes from DoctorRegistry list 1, indexed directly by adapter
                    // position. That list has to line up with the adapter's rows.
                    HealthRecord2 doctor = (HealthRecord2) DoctorRegistry.getList(1).get(position);
                    activity.getClass();
                    DoctorContactPopup popup = activity.doctorPopup;
                    if (popup != null) {
                        popup.bindDoctor(position, doctor);
                    }

                    PopupWindow popupWindow = activity.doctorPopup;
                    if (popupWindow != null) {
                        popupWindow.showAtLocation(((ActivityHiddenDoctorListBinding) activity.getBinding()).listView, 80, 0, 0);
                    }
                }
                break;
            }
            default: {
                SentMessageViewHolder viewHolder = (SentMessageViewHolder) holder;
                ChatMessage msg = (ChatMessage) payload;
                int pos = viewHolder.getAbsoluteAdapterPosition();
                // Messages whose playbackPosition is -1 or 1 get no menu, while a value such as 0
                // passes.
                if (pos >= 0 && msg.playbackPosition != -1 && msg.playbackPosition != 1) {
                    ChatMessageAdapter adapter = viewHolder.adapter;
                    if (adapter != null) {
                        ChatMessage item = adapter.getItem(pos);
                        if (item != null) {
                            ChatMenuHandler menuHandler = viewHolder.menuHandler;
                            if (menuHandler != null) {
                                menuHandler.showMessageMenu(view, item, true, 2, -1);
                            }
                        }
                    }
                }
                break;
            }
        }

        // Returning true consumes the long click in every branch.
        return true;
    }

    /**
     * The constructor sets this before anything else, and it selects the branch in onLongClick.
     */
    public final int kind;
}
