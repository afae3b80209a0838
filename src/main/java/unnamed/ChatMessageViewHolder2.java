/*
 * Shows one report or follow-up notice in the chat list and lets the user open its details. The
 * constructor wires a clickable "view information" link. Its handler reads the bound message from
 * the adapter, picks an endpoint and id parameter by messageType, resolves an access token and
 * sends a getDetailHNSReport request answered by ReportRequest. bind sets the title, link
 * visibility, content, subject and time for each message. The isLinkEnabled flag, shared with a
 * delayed runnable, keeps repeated taps from sending duplicate requests.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;
import com.gardatix.dho.mbr.view.ResizeTextView;

import java.util.HashMap;

public final class ChatMessageViewHolder2 extends BaseViewHolder {
    public final TextView timeView;
    public final TextView subjectView;
    public final ResizeTextView contentView;
    public final TextView titleView;
    public final TextView linkView;
    public boolean isLinkEnabled = true;

    public ChatMessageViewHolder2(View view) {
        super(view);

        // Each lookup is checked for null, so a layout missing one of these ids fails here rather
        // than later in bind.
        View findViewById = view.findViewById(R.id.tvMsgTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;

        View findViewById2 = view.findViewById(R.id.tvMsgTimeReceive);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.timeView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(R.id.tv_caring_subject);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subjectView = (TextView) findViewById3;

        View findViewById4 = view.findViewById(R.id.tvMsgLink);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.linkView = (TextView) findViewById4;

        View findViewById5 = view.findViewById(R.id.tvContent);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.contentView = (ResizeTextView) findViewById5;

        // Загрузка SpannableString с кликабельной ссылкой
        String viewInformation = view.getResources().getString(R.string.STR_VIEW_INFORMATION);

        SpannableString spannableString = new SpannableString(viewInformation);
        // The handler reads the holder's adapter and menuHandler when a click happens, not at
        // construction, so those fields may be set after this constructor returns.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "textView");
                ChatMessageViewHolder2 viewHolder = ChatMessageViewHolder2.this;
                if (viewHolder.isLinkEnabled) {
                    int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
                    // RecyclerView reports -1 when the holder is not bound to an item, so such a
                    // click is ignored and the flag is left untouched.
                    if (absoluteAdapterPosition >= 0) {
                        // Block repeated clicks
                        viewHolder.isLinkEnabled = false;

                        // The DelayedRunnable is scheduled on the main thread 1500 ms later;
                        // until the flag is true again, every click stops at the first check.
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(viewHolder, 25), 1500L);

                        ChatMessageAdapter adapter = viewHolder.adapter;
                        ChatMessage message = null;
                        if (adapter != null) message = adapter.getItem(absoluteAdapterPosition);

                        // No request is sent unless there is both a message and a menu handler;
                        // the handler supplies the activity that receives the response.
                        if (message != null) {
                            ChatMenuHandler chatMenuHandler = viewHolder.menuHandler;
                            if (chatMenuHandler != null) {
                                BaseChatActivity chatActivity = chatMenuHandler.chatActivity;
                                String targetId = message.targetId;

                                int messageType = message.messageType;

                                String token;
                                String sessionToken = SessionHolder.accessToken;
                                // The token comes from the in-memory session when it is non-blank.
                                // Otherwise it is decrypted from the health_token preference, and
                                // it becomes an empty string if that preference is missing or
                                // decryption throws.
                                if (sessionToken != null && !StringUtils.isBlank(sessionToken)) {
                                    token = SessionHolder.accessToken;
                                    Intrinsics.checkNotNull(token);
                                } else {
                                    try {
                                        String savedToken = SharedPrefs.getString("health_token", null);
                                        if (savedToken != null && !StringUtils.isBlank(savedToken)) {
                                            token = AesCrypto.decrypt(savedToken);
                                        } else {
                                            token = "";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        token = "";
                                    }
                                }

                                // Types 3, 4, 5 and 8 each select an endpoint name, and every
                                // other type falls back to the same one as type 3; that name is
                                // used both in the URL path and in the common parameters.
                                String endpoint = messageType != 3 ? messageType != 4 ? messageType != 5 ? messageType != 8 ? "pSc1BxrrFnp6Nd2aBWS2vcEfXSuVgr" : "Ogy85UskDFirDWOvCxpEx6CUEPpIaX6m" : "TgRXGedjhxWL2oRYGoz6AzEFVkQc0g" : "I2UIlIRugZ5esQ5eupp4OMdShdzQw3" : "pSc1BxrrFnp6Nd2aBWS2vcEfXSuVgr";

                                ReportRequest responseCallback = new ReportRequest(messageType, targetId, chatActivity);
                                ApiRequests apiRequests = ApiRequests.INSTANCE;
                                apiRequests.getClass();
                                Intrinsics.checkNotNullParameter(targetId, "id");
                                HashMap<String, String> map = new HashMap<>();

                                // The id key follows the type: 4 sends general_id, 5 and 8 send
                                // notify_id, and 3 and all other types send exam_id. For example,
                                // type 5 with targetId "x" puts notify_id=x.
                                if (messageType != 3) {
                                    if (messageType != 4) {
                                        if (messageType != 5) {
                                            if (messageType != 8) {
                                                map.put("exam_id", targetId);
                                            } else {
                                                map.put("notify_id", targetId);
                                            }
                                        } else {
                                            map.put("notify_id", targetId);
                                        }
                                    } else {
                                        map.put("general_id", targetId);
                                    }
                                } else {
                                    map.put("exam_id", targetId);
                                }
                                ApiRequestUtil requestUtil = ApiRequestUtil.INSTANCE;
                                requestUtil.getClass();
                                // The token and the id reach both helpers and sendRequest in the
                                // same order, token first.
                                ApiRequestUtil.addCommonMapParams(map, endpoint, new String[]{token, targetId});
                                MapUtils.putTokenAndData(map, "token", token, map, "data");

                                // The URL is the configured base URL, a slash, and the endpoint
                                // name.
                                String url = DialogUtils.concat(HealthyApplication.holder.getInstance().getServerConfig().baseUrl, "/", endpoint);
                                ApiRequests.sendRequest(responseCallback, chatActivity, url, endpoint, "getDetailHNSReport", map, null, true, new String[]{token, targetId});
                            }
                        }
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                // The link is drawn in blue_78adf7 and underlined, replacing the link color that
                // super applied.
                ds.setColor(ContextCompat.getColor(view.getContext(), R.color.blue_78adf7));
                ds.setUnderlineText(true);
            }
        };

        // The span covers the whole string, so a tap anywhere on the text fires onClick.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to a ClickableSpan; the
        // transparent highlight hides the background normally drawn while the link is pressed.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        linkView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public final void bind(ChatMessage chatMessage) {
        String titleText;
        int messageType = chatMessage.messageType;
        // Types 3 and 6 and unknown types use the exam report title, and types 4, 5, 7 and 8 use
        // the follow-up title. The link is hidden only for types 6 and 7; visibility 0 is VISIBLE
        // and 8 is GONE.
        if (messageType == 3) {
            titleText = this.itemView.getResources().getString(R.string.STR_NEW_EXAM_REPORT);
            Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            this.linkView.setVisibility(View.VISIBLE);
        } else if (messageType == 6) {
            titleText = this.itemView.getResources().getString(R.string.STR_NEW_EXAM_REPORT);
            Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            this.linkView.setVisibility(View.GONE);
        } else if (messageType == 4 || messageType == 5
                || messageType == 8) {
            titleText = this.itemView.getResources().getString(R.string.STR_FOLLOW_UP_INFO);
            Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            this.linkView.setVisibility(View.VISIBLE);
        } else if (messageType == 7) {
            titleText = this.itemView.getResources().getString(R.string.STR_FOLLOW_UP_INFO);
            Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            this.linkView.setVisibility(View.GONE);
        } else {
            titleText = this.itemView.getResources().getString(R.string.STR_NEW_EXAM_REPORT);
            Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
            this.linkView.setVisibility(View.VISIBLE);
        }

        // Every view is set on each bind because the holder is reused for other messages and would
        // otherwise show stale values.
        this.titleView.setText(titleText);
        ResizeTextView att = this.contentView;
        att.setLineSpacing(0.0f, 1.0f);

        // Content type 4 uses the full width scale; every other content type is narrowed to 0.69.
        if (chatMessage.contentType == 4) {
            att.setWidthScale(1.0f);
        } else {
            att.setWidthScale(0.69f);
        }

        String content = chatMessage.content;

        CharSequence fromHtml = "";
        // Blank content is shown as empty text; any other content is trimmed and parsed as HTML.
        if (!StringUtils.isBlank(content)) {
            StringBuilder builder = FormatUtils.nameBuffer;
            fromHtml = FormatUtils.fromHtml(StringUtils.trim(content).toString());
        }
        att.setText(fromHtml);
        att.setTextColor(Color.BLACK);
        att.setTypeface(null, Typeface.NORMAL);

        // The subject line appears only for content type 4 with a non-blank subtitle.
        if (chatMessage.contentType != 4 || chatMessage.subtitle == null || StringUtils.isBlank(chatMessage.subtitle)) {
            this.subjectView.setVisibility(View.GONE);
        } else {
            this.subjectView.setText(StringUtils.trim(chatMessage.subtitle).toString());
            this.subjectView.setVisibility(View.VISIBLE);
        }
        long maybeWatchId = chatMessage.timestamp;
        // A zero timestamp hides the time row. Any other value is taken as seconds and multiplied
        // into milliseconds as a long, so 60 becomes 60000.
        if (maybeWatchId == 0) {
            this.timeView.setVisibility(View.GONE);
            return;
        }
        this.timeView.setVisibility(View.VISIBLE);
        TextView textView = this.timeView;
        DateUtils.INSTANCE.getClass();

        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        textView.setText(DateUtils.formatMillisAsTime(context, maybeWatchId * 1000));
    }
}
