// The details of a report or follow-up notice from a chat message, read from the "data" object of
// getDetailHNSReport: title, subject, content (HTML) and time, and the user the notice is about.
package unnamed;

public final class ChatNoticeInfo {
    public String title;
    public String subject;
    public String content;
    public String time;
    public String userId;

    public ChatNoticeInfo(JsonObject2 data) {
        this.title = data.optString("title", "");
        this.subject = data.optString("subject", "");
        this.content = data.optString("content", "");
        this.time = data.optString("created_at", "");
        this.userId = data.optString("user_id", "");
    }
}
