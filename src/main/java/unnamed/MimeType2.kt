// The content types a chat message can carry (text, image, audio, video, call records, JSON
// actions): full value, major and minor part, and the file extension used for its attachment.
package unnamed

enum class MimeType2(
    @JvmField val mimeValue: String,
    @JvmField val major: String,
    @JvmField val minor: String,
    @JvmField val extension: String
) {
    // FreePPHelper routes received messages by ordinal: 0 text, 2 to 5 images, 6 to 9 audio, 19
    // JSON actions; keep the order.
    TEXT_PLAIN("text/plain", "text", "plain", "txt"),
    TEXT_PLAINHOLD("text/plainhold", "text", "plainhold", "txt"),
    IMAGE_JPEG("image/jpeg", "image", "jpeg", "jpg"),
    IMAGE_PNG("image/png", "image", "png", "png"),
    IMAGE_GIF("image/gif", "image", "gif", "gif"),
    IMAGE_BMP("image/bmp", "image", "bmp", "bmp"),
    AUDIO_AMR("audio/amr", "audio", "amr", "amr"),
    AUDIO_MP4("audio/mp4", "audio", "m4a", "m4a"),
    AUDIO_AAC("audio/aac", "audio", "aac", "aac"),
    AUDIO_MPEG("audio/mpeg", "audio", "mpeg", "mp3"),
    VIDEO_MP4("video/mp4", "video", "mp4", "mp4"),
    VIDEO_3GPP("video/3gpp", "video", "3gpp", "3gp"),
    TEXT_CALLIN("text/callin", "text", "callin", "txt"),
    TEXT_CALLOUT("text/callout", "text", "callout", "txt"),
    TEXT_MISSCALL("text/misscall", "text", "misscall", "txt"),
    TEXT_CALLIN_VIDEO("text/callin_video", "text", "callin_video", "txt"),
    TEXT_CALLOUT_VIDEO("text/callout_video", "text", "callout_video", "txt"),
    TEXT_MISSCALL_VIDEO("text/misscall_video", "text", "misscall_video", "txt"),
    TEXT_TIMETITLE("text/timetitle", "text", "timetitle", "txt"),
    APPLICATION_JSON("application/json", "application", "json", "json");

    /** The full value, e.g. "image/jpeg": what is sent to the SDK and stored in m_msg_mime_type. */
    override fun toString(): String = mimeValue

    companion object {
        /** The type whose full value is [value] (case ignored), or null for an unknown value. */
        @JvmStatic
        fun of(value: String?): MimeType2? = entries.firstOrNull { it.mimeValue.equals(value, ignoreCase = true) }

        /**
         * The type for a file extension such as "jpg", "jpeg", "png", "m4a" or "json" (the Drive
         * backup's message file) (case ignored); null when no type has it. Text and call types are
         * not chosen by extension.
         */
        @JvmStatic
        fun fromExtension(extension: String?): MimeType2? = entries.firstOrNull {
            it.major != "text" &&
                (it.extension.equals(extension, ignoreCase = true) || it.minor.equals(extension, ignoreCase = true))
        }
    }
}
