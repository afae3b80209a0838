/*
 * Shows a chat conversation in a RecyclerView, built from a list of ChatMessage objects.
 * getItemViewType sorts each message into one of the integer view types 0 to 27, using its MIME
 * type, contentType, sender, unreadCount, messageType and media size fields. onCreateViewHolder
 * turns that number into a layout and a matching BaseViewHolder subclass. onBindViewHolder then
 * hands the holder this adapter, the shared ChatMenuHandler and the message. Both switches in
 * onCreateViewHolder must cover every number getItemViewType can return.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;

import java.util.List;

public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given rather than copied, so the adapter shows whatever the caller's list holds;
     * getItemCount reads its size directly.
     */
    public final List items;
    public final ChatMenuHandler listener;

    public ChatMessageAdapter(List list, ChatMenuHandler chatMenuHandler) {
        Intrinsics.checkNotNullParameter((Object)list, (String)"dataList");
        this.items = list;
        this.listener = chatMenuHandler;
    }

    /**
     * Returns null instead of throwing for a position outside the list, e.g. -1 or size();
     * getItemId and onBindViewHolder depend on this.
     */
    public ChatMessage getItem(int position) {
        boolean inRange = position >= 0 && position < this.items.size();
        ChatMessage chatMessage = inRange ? (ChatMessage)this.items.get(position) : null;
        return chatMessage;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        ChatMessage chatMessage = this.getItem(position);
        // Out-of-range positions give -1; in range, the id is the message's localId.
        long itemId = chatMessage != null ? chatMessage.localId : -1L;
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getItem, this indexes the list directly, so it needs a valid position.
        ChatMessage chatMessage = (ChatMessage)this.items.get(position);
        String mimeType = StringUtils.normalize((CharSequence)chatMessage.mimeType).toString();
        // Time title rows are picked out first, by substring match rather than the exact,
        // case-ignoring comparisons used below, and before any sender or content checks.
        if (StringUtils.contains((CharSequence)mimeType, "text/timetitle")) {
            return 9;
        }
        // Any contentType other than 4 goes through the call-record checks and then a sender
        // split; contentType 4 skips to the block after this one.
        if (chatMessage.contentType != 4) {
            // Outgoing call records
            if ("text/callout".equalsIgnoreCase(mimeType) || "text/callout_video".equalsIgnoreCase(mimeType)) {
                return 7;
            }
            // Incoming call records
            if ("text/callin".equalsIgnoreCase(mimeType) || "text/callin_video".equalsIgnoreCase(mimeType)) {
                return 3;
            }
            // Missed calls are decided by CallNotifier.isMissCallMime, but only after the outgoing
            // and incoming call MIME types have been ruled out.
            if (CallNotifier.isMissCallMime(mimeType)) {
                return 8;
            }
            // Messages whose thumbnailUrl (the sender's FreePP id) equals the owner's FreePP id take
            // the sending types (4, 5, 6, 26); all others take the receiving ones.
            if (Intrinsics.areEqual((Object)HealthyApplication.holder.getInstance().getOwnerFreeppId(), (Object)chatMessage.thumbnailUrl)) {
                int unreadCount = chatMessage.unreadCount;
                // An unreadCount of 1 skips every sending type and falls through to 25, which
                // shares the delete-or-unsend layout with 26.
                if (unreadCount != 1) {
                    if (unreadCount == 2) {
                        return 26;
                    }
                    // Image is checked before audio, and plain sent text (6) is the fallback.
                    if (chatMessage.isImage()) {
                        return 5;
                    }
                    if (chatMessage.isAudio()) {
                        return 4;
                    }
                    return 6;
                }
            } else {
                // Checked before image and audio, so an unreadCount of 2 wins over the content
                // kind and gives the receive-unsend layout.
                if (chatMessage.unreadCount == 2) {
                    return 27;
                }
                if (chatMessage.isImage()) {
                    return 1;
                }
                if (chatMessage.isAudio()) {
                    return 0;
                }
                int messageType = chatMessage.messageType;
                if (1 == messageType) {
                    return 12;
                }
                if (11 == messageType) {
                    return 22;
                }
                // On an incoming message, messageType -1 ends at 25; any other value not matched
                // above falls back to plain received text.
                if (-1 != messageType) {
                    return 2;
                }
            }
            return 25;
        }
        // For contentType 4 the checks run in a fixed order: unreadCount 2, then messageType 13,
        // then mediaHeight 3, 4 or 5, then mediaWidth. Example: unreadCount 0, messageType 5,
        // mediaHeight 0 and mediaWidth 1 pass the first three checks and return 15.
        if (chatMessage.unreadCount == 2) {
            return 27;
        }
        int messageType = chatMessage.messageType;
        if (13 == messageType) {
            return 24;
        }
        int mediaHeight = chatMessage.mediaHeight;
        if (mediaHeight == 3 || mediaHeight == 4) {
            return 19;
        }
        if (mediaHeight == 5) {
            return 23;
        }
        int mediaWidth = chatMessage.mediaWidth;
        // mediaWidth 1 spreads messageTypes 3 to 8 over types 13 to 18, which all share one layout
        // and ChatMessageViewHolder2; any other messageType gets 21.
        if (mediaWidth == 1) {
            if (3 == messageType) {
                return 13;
            }
            if (4 == messageType) {
                return 14;
            }
            if (5 == messageType) {
                return 15;
            }
            if (8 == messageType) {
                return 18;
            }
            if (6 == messageType) {
                return 16;
            }
            if (7 == messageType) {
                return 17;
            }
            return 21;
        }
        if (mediaWidth == 2) {
            return 20;
        }
        if (mediaWidth == 3) {
            return 11;
        }
        // mediaWidth values other than 1, 2 and 3 fall back to 10.
        return 10;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter((Object)viewHolder, (String)"holder");
        // The cast holds for every holder made by onCreateViewHolder, which only builds
        // BaseViewHolder subclasses.
        BaseViewHolder baseViewHolder = (BaseViewHolder)viewHolder;
        // Set on every bind, because a recycled holder may be rebound, so the holder has both
        // before bind runs.
        baseViewHolder.adapter = this;
        baseViewHolder.menuHandler = this.listener;
        ChatMessage chatMessage = this.getItem(position);
        // A null item, from an out-of-range position, leaves the holder unbound.
        if (chatMessage != null) {
            baseViewHolder.bind(chatMessage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = null;
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The first switch picks the layout. Several types share one, e.g. 25 and 26, or 13
        // through 18.
        switch (viewType) {
            case 27: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_unsend, parent, false);
                break;
            }
            case 26:
            case 25: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_delete_or_unsend, parent, false);
                break;
            }
            case 24: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text_store_product_recommend, parent, false);
                break;
            }
            case 23: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text_store_service, parent, false);
                break;
            }
            case 22: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text_product_forwarding, parent, false);
                break;
            }
            case 21: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text_mrs_caring, parent, false);
                break;
            }
            case 20: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_image_mrs_caring, parent, false);
                break;
            }
            case 19: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text_dho_service, parent, false);
                break;
            }
            case 13: 
            case 14: 
            case 15: 
            case 16: 
            case 17: 
            case 18: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_hns_receive_text, parent, false);
                break;
            }
            case 12: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text_referral, parent, false);
                break;
            }
            case 11: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text_image_mrs_caring, parent, false);
                break;
            }
            case 10: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_image_text_mrs_caring, parent, false);
                break;
            }
            case 9: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_time_title, parent, false);
                break;
            }
            case 8: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_miss_call, parent, false);
                break;
            }
            case 7: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_call_out, parent, false);
                break;
            }
            case 6: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_text, parent, false);
                break;
            }
            case 5: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_image, parent, false);
                break;
            }
            case 4: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_voice, parent, false);
                break;
            }
            case 3: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_call_in, parent, false);
                break;
            }
            case 2: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_text, parent, false);
                break;
            }
            case 1: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_image, parent, false);
                break;
            }
            case 0: {
                view = LayoutInflater.from(context).inflate(R.layout.item_msg_receive_voice, parent, false);
            }
        }
        BaseViewHolder holder = null;
        if (view != null) {
            // The second switch picks the holder class for the same types. ChatMessageViewHolder
            // takes a mode number: 0 for incoming calls (3), 1 for outgoing calls (7), 2 for
            // missed calls (8) and 3 for delete-or-unsend (25, 26).
            switch (viewType) {
                case 27: {
                    holder = new ReceivedTextViewHolder(view);
                    break;
                }
                case 26:
                case 25: {
                    holder = new ChatMessageViewHolder(view, 3);
                    break;
                }
                case 24: {
                    holder = new ProductRecommendViewHolder(view);
                    // Only this holder gets an inflater, taken from the parent's context.
                    ((ProductRecommendViewHolder) holder).setInflater(LayoutInflater.from(parent.getContext()));
                    break;
                }
                case 23: {
                    holder = new ReceivedMessageViewHolder(view);
                    break;
                }
                case 22: {
                    holder = new ProductLinkViewHolder(view);
                    break;
                }
                case 21: 
                case 19: 
                case 2: {
                    holder = new TextMessageViewHolder(view);
                    break;
                }
                case 20: 
                case 11: 
                case 10: 
                case 1: {
                    holder = new ReceiveImageViewHolder(view);
                    break;
                }
                case 18: 
                case 17: 
                case 16: 
                case 15: 
                case 14: 
                case 13: {
                    holder = new ChatMessageViewHolder2(view);
                    break;
                }
                case 12: {
                    holder = new ReceiveTextViewHolder(view);
                    break;
                }
                case 9: {
                    holder = new TimeViewHolder(view);
                    break;
                }
                case 8: {
                    holder = new ChatMessageViewHolder(view, 2);
                    break;
                }
                case 7: {
                    holder = new ChatMessageViewHolder(view, 1);
                    break;
                }
                case 6: {
                    holder = new SendMessageViewHolder(view);
                    break;
                }
                case 5: {
                    holder = new ImageMessageViewHolder(view);
                    break;
                }
                case 4: {
                    holder = new SentMessageViewHolder(view);
                    break;
                }
                case 3: {
                    holder = new ChatMessageViewHolder(view, 0);
                    break;
                }
                case 0: {
                    holder = new ReceivedVoiceViewHolder(view);
                }
            }
        }
        // A viewType outside 0 to 27 leaves both view and holder null and reaches this check with
        // a null holder.
        Intrinsics.checkNotNull(holder);
        return holder;
    }
}
