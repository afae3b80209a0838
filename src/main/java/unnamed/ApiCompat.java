/*
 * Static one-line wrappers around framework calls for expedited jobs, ContentInfo building and
 * rounded display corners, so callers reach them through a single class.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/*
 * Static wrappers around framework calls.
 */
public final class ApiCompat {

    /** No-op method */
    public static void noOp() {}

    /** Mark the JobInfo.Builder as expedited. */
    public static void setJobExpedited(JobInfo.Builder jobInfoBuilder) {
        // JobInfo.Builder.setExpedited exists only from API level 31, so callers must check the
        // SDK version first.
        jobInfoBuilder.setExpedited(true);
    }

    /** Create a new instance of a ContentInfo.Builder. */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        // ContentInfo and its builder also require API level 31; source is passed through
        // unchanged.
        return new ContentInfo.Builder(clip, source);
    }

    /** Create a new instance of a ContentInfo.Builder. */
    public static ContentInfo.Builder newContentInfoBuilderFrom(ContentInfo other) {
        // Starts from every field of an existing ContentInfo, so only the setters called
        // afterwards change it.
        return new ContentInfo.Builder(other);
    }

    /** Set the ContentInfo source. */
    public static void setContentSource(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    /** Set the ContentInfo clip. */
    public static void setContentClip(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    /** Set the ContentInfo flags. */
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    /** Set the ContentInfo link URI. */
    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    /** Set the ContentInfo extras. */
    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    /** Get the top-left rounded corner of a window insets. */
    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // RoundedCorner lookups need API level 31 and return null when the display has no rounded
        // corner at that position.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /** Get the top-right rounded corner of a window insets. */
    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
        // Returns null in the same way when the top-right corner is not rounded.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
