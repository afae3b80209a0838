/*
 * What a Drive restore downloads, kept as JSON in the preferences so the download jobs can resume:
 * the account email, the sizes of the message JSON and the media, and the media files as pairs of
 * name and Drive file id (same index in both arrays).
 */
package unnamed;

public final class DownloadInputData {
    private String email = "";
    private int jsonFileSize;
    private int mediaFileSize;
    private String[] mediaNames = new String[0];
    private String[] mediaIds = new String[0];

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getJsonFileSize() {
        return jsonFileSize;
    }

    public void setJsonFileSize(int jsonFileSize) {
        this.jsonFileSize = jsonFileSize;
    }

    public int getMediaFileSize() {
        return mediaFileSize;
    }

    public void setMediaFileSize(int mediaFileSize) {
        this.mediaFileSize = mediaFileSize;
    }

    public String[] getMediaNames() {
        return mediaNames;
    }

    public void setMediaNames(String[] mediaNames) {
        this.mediaNames = mediaNames;
    }

    public String[] getMediaIds() {
        return mediaIds;
    }

    public void setMediaIds(String[] mediaIds) {
        this.mediaIds = mediaIds;
    }
}
