/*
 * Thin static wrappers around Android platform calls for JobInfo content triggers, ICU dates and
 * time zones, HTML text, locale lists, plus a helper that shuts down an executor
 * and waits for it. The methods share no state, and most pass their arguments straight through to
 * the platform call.
 */
package unnamed;

import android.app.job.JobInfo;
import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PlatformUtils {
    public static void setContentMaxDelay(JobInfo.Builder builder, long j) {
        builder.setTriggerContentMaxDelay(j);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static Spanned fromHtmlText(String str) {
        return Html.fromHtml(str, 0);
    }

    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static void noOp() {
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long j) {
        builder.setTriggerContentUpdateDelay(j);
    }

    public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    public static void setCapitalizationContext(DateFormat dateFormat) {
        dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static void shutdownAndAwait(ExecutorService executorService) {
        // The shared common pool is left alone on SDK levels above 23. Any other executor must be
        // a ThreadPoolExecutor, or the cast below throws ClassCastException.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
        boolean isTerminated = threadPoolExecutor.isTerminated();
        if (isTerminated) {
            return;
        }
        threadPoolExecutor.shutdown();
        boolean interrupted = false;
        // Waits in one-day slices until termination. The first interrupt escalates to shutdownNow
        // once, and later interrupts are swallowed so that the wait goes on.
        while (!isTerminated) {
            try {
                isTerminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                if (!interrupted) {
                    threadPoolExecutor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Sets the interrupt flag again so that the caller can still see that an interrupt arrived
        // while this method was waiting.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
