// The kind of a chat message as the notifications show it: text, image, voice note, other audio,
// video, or a JSON action message; chosen from the message's mime type.
package unnamed;

public enum MessageType {
    TEXT, IMAGE, VOICE, AUDIO, VIDEO, ACTION;

    /**
     * "text/..." gives TEXT, "image/..." IMAGE, "audio/amr" and "audio/mp4" (recorded voice notes)
     * VOICE, any
     * other "audio/..." AUDIO, "video/..." VIDEO and "application/json" ACTION; anything else null.
     */
    public static MessageType fromString(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String value = mimeType.toLowerCase(java.util.Locale.ROOT);
        if (value.startsWith("text/")) {
            return TEXT;
        }
        if (value.startsWith("image/")) {
            return IMAGE;
        }
        if (value.equals("audio/amr") || value.equals("audio/mp4")) {
            return VOICE;
        }
        if (value.startsWith("audio/")) {
            return AUDIO;
        }
        if (value.startsWith("video/")) {
            return VIDEO;
        }
        if (value.equals("application/json")) {
            return ACTION;
        }
        return null;
    }
}
