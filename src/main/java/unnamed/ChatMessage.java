/*
 * Serializable chat message record whose string fields start empty rather than null. Helpers build
 * a display path from the URL fields and test the two mime types for media kinds. Equality depends
 * only on localId.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ChatMessage implements Serializable {
    public boolean isNew;
    public boolean isDeleted;
    public String ownerDhoId;
    public int localId;
    public String defaultUrl;
    public String content;
    public String title;
    public String description;
    public String thumbnailUrl;
    public String imageUrl;
    public String mimeType;
    public String secondaryMimeType;
    public int messageType;
    public int contentType;
    public int rank;
    public long timestamp;
    public int status;
    public int position;
    public int playbackPosition;
    public int unreadCount;
    public String plainText;
    public String subtitle;
    public String subPath;
    public String targetId;
    public String summary;
    public String remark;
    public int mediaHeight;
    public int mediaWidth;
    public String ownerName;
    public ArrayList attachments;

    public ChatMessage() {
        this(0);
    }

    /**
     * The int argument is ignored; playbackPosition starts at -100 while the other ints start at
     * 0.
     */
    public ChatMessage(int i) {
        this.localId = 0;
        this.defaultUrl = "";
        this.content = "";
        this.title = "";
        this.description = "";
        this.thumbnailUrl = "";
        this.imageUrl = "";
        this.mimeType = "";
        this.secondaryMimeType = "";
        this.playbackPosition = -100;
        this.plainText = "";
        this.subPath = "";
        this.targetId = "";
        this.summary = "";
        this.remark = "";
        this.ownerDhoId = "";
    }

    public ChatMessage(String ownerDHOId) {
        this(0);
        Intrinsics.checkNotNullParameter(ownerDHOId, "ownerDHOId");
        this.ownerDhoId = ownerDHOId;
    }

    public final String getDisplayPath() {
        String url;

        // For the text/plainhold type the path starts from plainText; for every other type it
        // starts from defaultUrl.
        if ("text/plainhold".equals(this.mimeType)) {
            url = this.plainText;
        } else {
            url = this.defaultUrl;
        }

        // A non-blank subPath is appended after a slash: defaultUrl "a" with subPath "b" gives
        // "a/b".
        if (StringUtils.isBlank(this.subPath)) {
            return url;
        }
        return DialogUtils.concat(url, "/", this.subPath);
    }

    public final boolean isAudio() {
        // Either mime type can mark the media, so a message whose secondary type is audio counts
        // as audio whatever its primary type.
        return StringUtils.startsWith(this.mimeType, "audio/") || StringUtils.startsWith(this.secondaryMimeType, "audio/");
    }

    public final boolean isImage() {
        return StringUtils.startsWith(this.mimeType, "image/") || StringUtils.startsWith(this.secondaryMimeType, "image/");
    }

    @Override
    public final boolean equals(Object o) {
        // Two messages both left at the default localId of 0 compare equal.
        return (o instanceof ChatMessage) && this.localId == ((ChatMessage) o).localId;
    }

    @Override
    public final int hashCode() {
        return this.localId;
    }
}
