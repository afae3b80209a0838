/*
 * Checks static rules of DriveBackupManager under Robolectric: which folder a media name resolves
 * to, when the restore prompt shows, and how restore input is checked. setUp resets all shared
 * state first: it clears SharedPrefs, sets owner id 1001 and drops the cached download input. This
 * lets each test start from no stored flag and no pending input. The restore-flag preference key
 * is prefixed by that owner id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.model.MemberObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.InvalidParameterException;

/** The rules the Drive backup and restore jobs rest on: where media goes, the restore prompt, the restore input. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupManagerTest {
    @Before
    public void setUp() {
        // Clearing prefs matters because the restore flag lives there; a flag left by one test
        // would change what shouldShowRestoreDialog returns in the next.
        SharedPrefs.prefs.edit().clear().commit();
        HealthyApplication.getInstance().setOwnerDhoId("1001");
        DriveBackupManager.INSTANCE.downloadInput = null; // a static, cached across tests
    }

    @Test
    public void mediaIsKeptInTheFolderOfItsKind() {
        String images = FileUtils.getChatImagesDir();
        String voices = FileUtils.getVoicesChatPath();
        // A .jpg name and a .aws name both resolve under the chat images directory. A .m4a name
        // and even a null name give the voices directory without throwing.
        assertEquals(images + "a.jpg", DriveBackupManager.getMediaPath("a.jpg"));
        assertEquals(images + "QUJD.aws", DriveBackupManager.getMediaPath("QUJD.aws")); // encrypted image name
        assertEquals(voices, DriveBackupManager.getMediaDirectory("note.m4a"));
        assertEquals(voices, DriveBackupManager.getMediaDirectory(null));
    }

    @Test
    public void restorePromptShowsOnceForAMemberWithABackup() {
        MemberObject member = new MemberObject();
        HealthyApplication.getInstance().member = member;
        // A fresh MemberObject has no last backup time set, so no prompt is shown; setting one
        // makes the prompt due.
        assertFalse(DriveBackupManager.shouldShowRestoreDialog()); // no backup on the server
        member.setLastBackupTime(1700000000L);
        assertTrue(DriveBackupManager.shouldShowRestoreDialog());
        DriveBackupManager.setNeedShowRestoreDialog(false); // the member answered it
        assertFalse(DriveBackupManager.shouldShowRestoreDialog());
        // An older version stored the flag as a boolean: it counts as answered.
        SharedPrefs.prefs.edit().putBoolean("1001pref.key.need.show.restore.message.dialog", true).commit();
        assertFalse(DriveBackupManager.shouldShowRestoreDialog());
    }

    @Test
    public void restoreInputNeedsOneIdPerMediaName() {
        // Empty name and id arrays leave no download input. A name array longer than its id array
        // throws InvalidParameterException and also stores nothing.
        DriveBackupManager.downloadData(DriveBackupManager.INSTANCE, "a@gmail.com", 10, 20, new String[0], new String[0]);
        assertNull(DriveBackupManager.INSTANCE.getDownloadInput());
        try {
            DriveBackupManager.downloadData(DriveBackupManager.INSTANCE, "a@gmail.com", 10, 20, new String[]{"a.jpg", "b.m4a"}, new String[]{"id-a"});
            fail();
        } catch (InvalidParameterException expected) {
            assertNull(DriveBackupManager.INSTANCE.getDownloadInput());
        }
    }
}
