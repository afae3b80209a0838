/*
 * Serializable exam entry. It can be built empty, with every string field empty and a zero time,
 * or from a JSON object whose missing keys fall back to those same defaults.
 */
package unnamed;

import java.io.Serializable;

public class ExamRecord implements Serializable {
    private String createdAt;
    /**
     * Stored in seconds; getExamTime converts the value to milliseconds.
     */
    private long examTime;

    private String id;

    private String imageCaption;

    private String imageContent;
    private boolean isParser;

    public ExamRecord() {
        this.id = "";
        this.createdAt = "";
        this.imageContent = "";
        this.imageCaption = "";
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Multiplies by 1000, so a stored 90 comes back as 90000.
     */
    public final long getExamTime() {
        return this.examTime * 1000;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageCaption() {
        return this.imageCaption;
    }

    public final String getImageContent() {
        return this.imageContent;
    }

    /**
     * True when either the image content or its caption is non-empty; only when both are empty is
     * there no attachment.
     */
    public final boolean hasAttachment() {
        return !StringUtils.isEmpty(this.imageContent) || !StringUtils.isEmpty(this.imageCaption);
    }

    public final boolean isParser() {
        return this.isParser;
    }

    public final void setCreatedAt(String createdAt) {
        Intrinsics.checkNotNullParameter(createdAt, "<set-?>");
        this.createdAt = createdAt;
    }

    /**
     * Takes seconds, the same unit exam_time carries, not the milliseconds that getExamTime
     * returns.
     */
    public final void setExamTime(long examTime) {
        this.examTime = examTime;
    }

    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setImageCaption(String imageCaption) {
        Intrinsics.checkNotNullParameter(imageCaption, "<set-?>");
        this.imageCaption = imageCaption;
    }

    public final void setImageContent(String imageContent) {
        Intrinsics.checkNotNullParameter(imageContent, "<set-?>");
        this.imageContent = imageContent;
    }

    public final void setParser(boolean isParser) {
        this.isParser = isParser;
    }

    /**
     * Calls the no-argument constructor first, so every field has a default before the JSON keys
     * id, created_at, image, img_caption and exam_time are read.
     */
    public ExamRecord(JsonObject2 obj) {
        this();
        Intrinsics.checkNotNullParameter(obj, "obj");
        this.id = obj.optString("id", "");
        this.createdAt = obj.optString("created_at", "");
        this.imageContent = obj.optString("image", "");
        this.imageCaption = obj.optString("img_caption", "");
        this.examTime = obj.optLong(0L, "exam_time");
    }
}
