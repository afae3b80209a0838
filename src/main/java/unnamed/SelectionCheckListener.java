/*
 * Handles check changes for four different selectable lists, and kind chooses which list's rules
 * apply. The roles of target and owner depend on kind: for kind 0, target is the adapter and owner
 * is the view holder; for the other kinds it is the other way round. Each branch maps the holder's
 * absolute adapter position to the adapter's backing list and updates the selection state there.
 * When a change would break a branch's rule, the branch forces the button back, refreshes the list
 * and shows a toast.
 */
package unnamed;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.general_data.GeneralHistoryActivity;
import com.gardatix.dho.mbr.model.GeneralObject;
import com.gardatix.dho.mbr.model.SettingObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 is the multi-select settings list, 1 the exam comparison list and 2 the history list; any
     * other value runs the unit radio-list branch.
     */
    public final int kind;
    /**
     * For kind 0 this holds a SelectableItemAdapter; for kinds 1, 2 and the default it holds the
     * view holder of the changed row.
     */
    public final Object target;
    public final Object owner;

    public SelectionCheckListener(int kind, Object rowView, Object aux) {
        this.kind = kind;
        this.target = rowView;
        this.owner = aux;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                SelectableItemAdapter itemAdapter = (SelectableItemAdapter)this.target;
                SelectableItemAdapter.SelectableItemViewHolder holder = (SelectableItemAdapter.SelectableItemViewHolder)this.owner;
            SelectableItemAdapter.SelectionListener listener = itemAdapter.listener;
            List<SettingObject> list = itemAdapter.items;
                        Intrinsics.checkNotNullParameter(holder, "$holder");
                // In selection mode 2 at least one item must stay selected; other modes allow any
                // toggle.
                if (itemAdapter.mode == 2) {
                                    int cnt = 0;
                                    // The count is taken before this row's flag is updated, so it
                                    // reflects the state before the click. If two items are
                                    // selected and one is unchecked, cnt is 2 and the change is
                                    // accepted; if only one is selected and it is unchecked, cnt
                                    // is 1 and the box is forced back on.
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        boolean selected = ((SettingObject)iterator.next()).isSelected();
                                        if (selected) {
                                            cnt++;
                                        }
                                    }
                                    // The last selected item cannot be unchecked.
                                    if (cnt == 1 && !isChecked) {
                                        holder.checkBox.setChecked(true);
                                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, holder.itemView.getContext(),
                                                holder.itemView.getContext().getString(R.string.STR_ADVANCE_ACTIVITY_REQUIRE_DIVISION));
                                    } else {
                                        // A negative position means the holder is no longer bound
                                        // to an adapter row, so the click is dropped without
                                        // touching the list.
                                        int adapterPosition = holder.getAbsoluteAdapterPosition();
                                        if (adapterPosition >= 0) {
                                            SettingObject sel = (SettingObject)list.get(adapterPosition);
                                            sel.setSelected(isChecked);
                                            listener.onSelected(sel);
                                        }
                                    }
                } else {
                                    // Outside mode 2 the flag is stored and reported even when it
                                    // unchecks the last selected item.
                                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                                    if (adapterPosition >= 0) {
                                        SettingObject sel = (SettingObject)list.get(adapterPosition);
                                        sel.setSelected(isChecked);
                                        listener.onSelected(sel);
                                    }
                                }
                        return;
            }
            case 1: {
                CompareExamAdapter.CompareExamViewHolder holder = (CompareExamAdapter.CompareExamViewHolder)this.target;
                CompareExamAdapter adapter = (CompareExamAdapter)this.owner;
                                Intrinsics.checkNotNullParameter(holder, "$holder");
                        // selectedItems holds the data items chosen for comparison and never grows
                        // past two entries.
                        ArrayList list = adapter.selectedItems;
                        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
                        int index = holder.getAbsoluteAdapterPosition();
                        if (index >= 0) {
                            // Unchecking removes the row's data item from the selection. Checking
                            // adds it only while fewer than two are held: with two already chosen,
                            // a third check is reverted.
                            if (!isChecked) {
                    list.remove(adapter.dataList.get(index));
                } else if (list.size() < 2) {
                    list.add(adapter.dataList.get(index));
                } else {
                    // At most two items can be compared.
                    buttonView.setChecked(false);
                    // A full rebind makes every checkbox match selectedItems again after the
                    // forced uncheck.
                    adapter.notifyDataSetChanged();
                                    ToastUtil.showMessageToast(ToastUtil.INSTANCE,
                                            holder.itemView.getContext(),
                                            holder.itemView.getContext().getString(R.string.STR_COMPARISION_ACTIVITY_CHOOSE_2_ITEM_TO_COMPARED));
                }
            }
                        return;
            }
            case 2: {
                // The history list keeps its selection count on the activity reached through the
                // adapter's listener, not on the adapter.
                RecyclerView.ViewHolder holder = (SingleChoiceAdapter.SingleChoiceViewHolder)this.target;
                SingleChoiceAdapter adapter = (SingleChoiceAdapter)this.owner;
                                Intrinsics.checkNotNullParameter(holder, "$holder");
                        int index = holder.getAbsoluteAdapterPosition();
                        if (index >= 0) {
                    GeneralHistoryActivity.SelectionCallback historyListener = adapter.listener;
                    List<GeneralObject> items = adapter.items;
                    historyListener.getClass();
                                    Intrinsics.checkNotNullParameter(items, "list");
                    GeneralObject item = (GeneralObject)items.get(index);
                                    // The new flag is written before the rule check; a rejected
                                    // uncheck restores it on the next branch.
                                    item.setSelected(isChecked);
                    // The selection state lives in the activity that owns the listener.
                    GeneralHistoryActivity activity = historyActivity(holder.itemView.getContext());
                    // Unchecking when the count is 1 or less is refused. Only this row is redrawn,
                    // and an unset activity adapter raises an uninitialized-property error.
                    if (activity.selectedCount <= 1 && !isChecked) {
                                        item.setSelected(true);
                        RecyclerView.Adapter historyAdapter = activity.adapter;
                        if (historyAdapter != null) {
                            historyAdapter.notifyItemChanged(index);
                            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_GENERAL_ACTIVITY_SELECT_FAMILY_HISTORY));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    } else {
                        // The count moves by +1 on a check and -1 on an uncheck before the
                        // exclusive-entry rules run.
                        int n = activity.selectedCount;
                        int delta = 1;
                        if (!isChecked) {
                            delta = -1;
                        }
                                        activity.selectedCount = n + delta;
                        String code = item.getCode();
                        Intrinsics.checkNotNullParameter(code, "code");
                        // A blank code or the literal "NULL" marks the exclusive entry; any other
                        // code is a regular entry.
                        if (!StringUtils.isBlank(code) && !"NULL".equals(code)) {
                            // A real entry was toggled: deselect the "no history" entry.
                            ArrayList list2 = activity.generalList;
                                            Intrinsics.checkNotNull(list2);
                            // The loop stops at the first selected exclusive entry it finds,
                            // clears it and decrements the count. For example, with the exclusive
                            // entry selected and a count of 1, checking a regular entry makes the
                            // count 2 and then 1 again.
                            Iterator it = list2.iterator();
                            while (it.hasNext()) {
                                Object nextObj = it.next();
                                                GeneralObject other = (GeneralObject)nextObj;
                                                String otherCode = other.getCode();
                                                Intrinsics.checkNotNullParameter(otherCode, "code");
                                                if (StringUtils.isBlank(otherCode) || "NULL".equals(otherCode)) {
                                                    if (other.isSelected()) {
                                                        other.setSelected(false);
                                                        activity.selectedCount--;
                                                        break;
                                    }
                                }
                            }
                        } else if (isChecked) {
                                        // The "no history" entry excludes all others.
                                        activity.selectedCount = 1;
                            // Checking the exclusive entry clears every row of the adapter's list
                            // and re-selects only this one, with the count already set to 1.
                            Iterator itemIterator = items.iterator();
                            while (itemIterator.hasNext()) {
                                                ((GeneralObject)itemIterator.next()).setSelected(false);
                                            }
                                            item.setSelected(true);
                        } else {
                                            // Unchecking the exclusive entry is refused: it is
                                            // re-selected and the same toast as the count rule is
                                            // shown.
                                            item.setSelected(true);
                                            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_GENERAL_ACTIVITY_SELECT_FAMILY_HISTORY));
                        }
                        // A full refresh is needed because rows other than the clicked one may
                        // have changed.
                        RecyclerView.Adapter historyAdapter = activity.adapter;
                        if (historyAdapter != null) {
                            historyAdapter.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
                return;
            }
            default: {
            // The unit list keeps one chosen row in selectedPosition.
            UnitAdapter.UnitViewHolder holder = (UnitAdapter.UnitViewHolder)this.target;
            UnitAdapter adapter = (UnitAdapter)this.owner;
                                Intrinsics.checkNotNullParameter(holder, "$holder");
                        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
                        int pos = holder.getAbsoluteAdapterPosition();
                        if (pos >= 0) {
                            // Unchecking the row that is already chosen is undone, so the radio
                            // group never ends up empty.
                            if (adapter.selectedPosition == pos && !isChecked) {
                                holder.radioButton.setChecked(true);
                    adapter.notifyDataSetChanged();
                            } else if (isChecked) {
                    adapter.selectedPosition = pos;
                    adapter.notifyDataSetChanged();
                                // DeferredActionRunnable with action 7 reaches its unit-selection
                                // code after its switch. It runs 100 ms later on the button's
                                // message queue and reports the unit at pos.
                                buttonView.postDelayed(new DeferredActionRunnable(adapter, pos, 7), 100L);
                }
            }
            }
        }
    }

    /** The history screen that hosts the list, found through the row's (possibly wrapped) context. */
    private static GeneralHistoryActivity historyActivity(android.content.Context context) {
        while (!(context instanceof GeneralHistoryActivity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return (GeneralHistoryActivity) context;
    }
}
