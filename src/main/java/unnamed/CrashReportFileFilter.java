/*
 * Filename filter whose mode chooses the test: mode 0 delegates to CrashlyticsReportPersistence.a,
 * and any other mode delegates to CrashlyticsReportPersistence.c, each given the directory and
 * name unchanged.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashReportFileFilter implements FilenameFilter {
    public final int mode;

    public CrashReportFileFilter(int i) {
        this.mode = i;
    }

    @Override // java.io.FilenameFilter
    public boolean accept(File file, String str) {
        switch (mode) {
            case 0: {
                return CrashlyticsReportPersistence.a(file, str);
            }
            default: {
                return CrashlyticsReportPersistence.c(file, str);
            }
        }
    }
}
