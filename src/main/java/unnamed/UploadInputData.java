/*
 * What a Drive backup uploads, kept as JSON in the preferences so the upload jobs can resume: the
 * account email, the Drive parent folder id, the sizes of the message JSON and the media, and the
 * names of the media files still to upload.
 */
package unnamed;

public final class UploadInputData {
    private String email = "";
    private String parentId = "";
    private int jsonFileSize;
    private long mediaFileSize;
    private String[] mediaNames = new String[0];

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getJsonFileSize() {
        return jsonFileSize;
    }

    public void setJsonFileSize(int jsonFileSize) {
        this.jsonFileSize = jsonFileSize;
    }

    public long getMediaFileSize() {
        return mediaFileSize;
    }

    public void setMediaFileSize(long mediaFileSize) {
        this.mediaFileSize = mediaFileSize;
    }

    public String[] getMediaNames() {
        return mediaNames;
    }

    public void setMediaNames(String[] mediaNames) {
        this.mediaNames = mediaNames;
    }
}
