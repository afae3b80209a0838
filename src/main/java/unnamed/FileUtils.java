/*
 * Static file helpers for the app's external storage: they size, copy, write and delete files,
 * format byte counts, and build per-feature working directories. Every directory getter starts
 * from getExternalFilesDir of the application instance and creates its folder on demand, so
 * callers can write into the returned path straight away. Nested folders such as self_file are
 * created only after their parent, because mkdir makes one level at a time. Bitmaps are saved
 * under the temp_image folder, member photos go to the Pictures folder, and deleteMemberPictures
 * later removes those photos by their name prefix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import androidx.core.content.FileProvider;

import com.gardatix.dho.mbr.HealthyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Calendar;

public final class FileUtils {

    /**
     * Shared instance; the recursive helpers call themselves through it.
     */
    public static final FileUtils INSTANCE = new FileUtils();

    /**
     * False for a null or empty path, a missing file, or a zero-length file.
     */
    public static boolean isNonEmptyFile(String filePath) {
        if (filePath == null || StringUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.length() > 0;
    }

    /**
     * Copies srcFile to descPath with channel transfer and returns true only if the transfer
     * finished without an IOException; a missing source returns false without opening anything.
     */
    public static boolean copyFile(File srcFile, String descPath) {
        boolean isSuccess = false;
        if (srcFile.exists()) {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(srcFile);
                outputStream = new FileOutputStream(descPath);
                FileChannel src = inputStream.getChannel();
                FileChannel des = outputStream.getChannel();
                // transferTo may move fewer bytes than requested, so it repeats until the whole
                // source has been transferred or no more bytes move.
                long size = src.size();
                long position = 0;
                while (position < size) {
                    long moved = src.transferTo(position, size - position, des);
                    if (moved <= 0) {
                        break;
                    }
                    position += moved;
                }
                isSuccess = position == size;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }

    /**
     * The boolean result of delete is ignored, so a missing or locked file is silently left alone.
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        file.delete();
    }

    /**
     * Returns 0 for a null or empty path; File.length also gives 0 when the file does not exist.
     */
    public static long getFileSize(String filePath) {
        if (filePath == null || StringUtils.isEmpty(filePath)) {
            return 0;
        }
        return new File(filePath).length();
    }

    /**
     * Adds up the lengths of all regular files below dir, descending into each subdirectory.
     */
    public static long getDirectorySize(File dir) {
        long size = 0;
        // listFiles returns null when dir is not a directory or cannot be read; that case counts
        // as size 0.
        File[] flst = dir.listFiles();
        if (flst != null) {
            for (File f : flst) {
                if (f.isFile()) {
                    size += f.length();
                } else {
                    size += INSTANCE.getDirectorySize(f);
                }
            }
        }
        return size;
    }

    /**
     * Shortens a formatted number string that contains a dot.
     */
    public static String trimTrailingZeros(String value) {
        if (StringUtils.contains(value, ".")) {
            // A value such as "12.00" loses its whole ".00" suffix and becomes "12".
            if (value.endsWith(".00")) {
                return StringUtils.replace(value, ".00", "");
            }
            if (value.endsWith("0")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    /**
     * Picks the largest unit whose value stays at or above 1, dividing by 1024 once per step. For
     * example, 1536 bytes gives 1.5 at the KB step and 1.5 / 1024 below 1, so the result is 1.5
     * formatted with the two-decimal formatter plus " KB". Anything of 1024 GB or more is still
     * shown in GB.
     */
    public static String formatSize(long size) {
        double sizeFloat = size;
        // Values under 1024, including zero and negative sizes, are reported in bytes.
        if (sizeFloat / 1024 < 1) {
            String fileSizeString = FormatUtils.getTwoDecimalFormat().format(sizeFloat);
            return trimTrailingZeros(fileSizeString) + " B";
        } else if ((sizeFloat / 1024) / 1024 < 1) {
            String fileSizeString = FormatUtils.getTwoDecimalFormat().format(sizeFloat / 1024);
            return trimTrailingZeros(fileSizeString) + " KB";
        } else if (((sizeFloat / 1024) / 1024) / 1024 < 1) {
            String fileSizeString = FormatUtils.getTwoDecimalFormat().format((sizeFloat / 1024) / 1024);
            return trimTrailingZeros(fileSizeString) + " MB";
        } else {
            String fileSizeString = FormatUtils.getTwoDecimalFormat().format(((sizeFloat / 1024) / 1024) / 1024);
            return trimTrailingZeros(fileSizeString) + " GB";
        }
    }

    /**
     * Returns the text after the index that StringUtils.lastIndexOf gives, or an empty string for
     * a null or empty name or a negative index.
     */
    public static String getExtension(String file) {
        String ext = "";
        if (file != null && !StringUtils.isEmpty(file)) {
            int i = StringUtils.lastIndexOf(file);
            if (i >= 0) {
                ext = file.substring(i + 1);
            }
        }
        return ext;
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and so does this
     * method.
     */
    public static String getExternalFilesPath() {
        File dir = HealthyApplication.Companion.getInstance().getExternalFilesDir(null);
        return dir != null ? dir.getPath() : null;
    }

    /**
     * Ensures the images_chat folder exists and returns its path with a trailing separator, ready
     * for a file name to be appended.
     */
    public static String getChatImagesDir() {
        String extFilePath = getExternalFilesPath();
        String fpChatImg = DialogUtils.joinPath(extFilePath, File.separator, "images_chat");
        File tmp = new File(fpChatImg);
        if (!tmp.exists()) {
            tmp.mkdir();
        }
        return DialogUtils.appendSeparator(fpChatImg, File.separator);
    }

    /**
     * Always the same file name, so each call points at the one BEAUTY.jpg that a new capture
     * overwrites.
     */
    public static File getBeautyImageFile() {
        File storageDir = HealthyApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(storageDir, "BEAUTY.jpg");
    }

    /**
     * The millisecond timestamp keeps names distinct between calls, and the DHO_Member_ prefix is
     * what deleteMemberPictures matches.
     */
    public static File createMemberImageFile() {
        File storageDir = HealthyApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(storageDir, "DHO_Member_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
    }

    /**
     * Builds the path by string concatenation with the Downloads directory and creates a temp_file
     * folder there.
     */
    public static String getDownloadTempPath() {
        File directory = HealthyApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String fpTmpVideo = directory + File.separator + "temp_file";
        File tmp = new File(fpTmpVideo);
        if (!tmp.exists()) {
            tmp.mkdir();
        }
        return tmp.getPath();
    }

    /**
     * Folder used by saveBitmapToFile for cropped images.
     */
    public static String getTempImagePath() {
        String extFilePath = getExternalFilesPath();
        String fpTmpVideo = DialogUtils.joinPath(extFilePath, File.separator, "temp_image");
        File tmp = new File(fpTmpVideo);
        if (!tmp.exists()) {
            tmp.mkdir();
        }
        return tmp.getPath();
    }

    /**
     * Creates temp_audio first and then self_file inside it, returning the inner folder.
     */
    public static File getTempAudioDir() {
        String extFilePath = getExternalFilesPath();
        String fpTmpAudio = DialogUtils.joinPath(extFilePath, File.separator, "temp_audio");
        File rootDir = new File(fpTmpAudio);
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        // Built from rootDir only after rootDir exists, because mkdir does not create missing
        // parents.
        String fpSelfFile = DialogUtils.joinPath(rootDir.toString(), File.separator, "self_file");
        File file = new File(fpSelfFile);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    /**
     * Relies on getTempVideoDir to create temp_video before self_file is made inside it.
     */
    public static File getSelfFileDir() {
        File rootDir = getTempVideoDir();
        String fpSelfFile = DialogUtils.joinPath(rootDir.toString(), File.separator, "self_file");
        File file = new File(fpSelfFile);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getTempVideoDir() {
        String extFilePath = getExternalFilesPath();
        String fpTmpVideo = DialogUtils.joinPath(extFilePath, File.separator, "temp_video");
        File tmp = new File(fpTmpVideo);
        if (!tmp.exists()) {
            tmp.mkdir();
        }
        return tmp;
    }

    public static Uri getFileUri(Context context, File file) {
        Uri outImage;
        // Older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outImage = FileProvider.getUriForFile(context, "com.gardatix.dho.mbr.provider", file);
        } else {
            outImage = Uri.fromFile(file);
        }
        return outImage;
    }

    /**
     * Same pattern as getChatImagesDir, for the voices_chat folder.
     */
    public static String getVoicesChatPath() {
        String extFilePath = getExternalFilesPath();
        String fpVoiceChat = DialogUtils.joinPath(extFilePath, File.separator, "voices_chat");
        File file = new File(fpVoiceChat);
        if (!file.exists()) {
            file.mkdir();
        }
        return DialogUtils.appendSeparator(fpVoiceChat, File.separator);
    }

    /**
     * The comparison is case-sensitive, so only lowercase png, jpeg and jpg are recognised.
     */
    public static boolean isImageFile(String file) {
        if (file != null && !StringUtils.isEmpty(file)) {
            String ext = getExtension(file);
            return "png".equals(ext) || "jpeg".equals(ext) || "jpg".equals(ext);
        }
        return false;
    }

    /**
     * Deletes everything inside root but not root itself.
     */
    public static void deleteRecursively(File root) {
        if (root.exists()) {
            root.exists();

            File[] files = root.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Subdirectories are emptied first, because File.delete fails on a directory
                    // that still has entries.
                    if (file.isDirectory()) {
                        INSTANCE.deleteRecursively(file);
                    }
                    if (file.delete()) {
                        file.getPath();
                    }
                }
            }
        }
    }

    /**
     * Creates the Pictures folder if it is missing, then deletes only the regular files whose path
     * contains the prefix used by createMemberImageFile.
     */
    public static void deleteMemberPictures() {
        File directory = HealthyApplication.Companion.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory != null) {
            if (!directory.exists()) {
                directory.mkdir();
            }
            directory.exists();
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String filePath = file.getPath();
                        // Subfolders are skipped by the isFile check above, so nothing below the
                        // top level is removed.
                        if (StringUtils.contains(filePath, "DHO_Member_")) {
                            if (file.delete()) {
                                directory.getPath();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites file with data and returns false if any IOException is thrown.
     */
    public static boolean writeBytesToFile(byte[] data, File file) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            FileChannel channel = stream.getChannel();
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // FileChannel.write may write fewer bytes than remain, so it repeats until the buffer
            // is drained.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            channel.close();
            stream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only "png" selects PNG; any other type is encoded as JPEG at quality 90, but the file name
     * still uses type as its extension.
     */
    public static File saveBitmapToFile(String type, Bitmap bm) {
        Bitmap.CompressFormat bitmapFormat;
        if (type.equals("png")) {
            bitmapFormat = Bitmap.CompressFormat.PNG;

        } else {
            bitmapFormat = Bitmap.CompressFormat.JPEG;
        }
        File outFile = null;
        try {
            // The name combines a fixed prefix, a random UUID, and the given type.
            outFile = new File(getTempImagePath(), "img_cropped_" + java.util.UUID.randomUUID() + "." + type);
            // Removes any file with the same name first; the stream below is opened in overwrite
            // mode as well.
            deleteFile(outFile.getAbsolutePath());

            FileOutputStream stream = new FileOutputStream(outFile, false);
            bm.compress(bitmapFormat, 90, stream);
            stream.flush();
            stream.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // The File is returned even when writing failed, so a non-null result does not show that
        // the image was saved.
        return outFile;
    }
}
