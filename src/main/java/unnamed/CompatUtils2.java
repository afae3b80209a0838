/*
 * Small platform helpers: a locale-list comparison, the default formatting locale, and two
 * identical routines that shut an executor down and block until it terminates. The shutdown
 * routines skip the common ForkJoinPool on newer platform levels. They then refuse new tasks and
 * wait in day-long rounds. Only on the first interrupt do they escalate to shutdownNow, and they
 * re-set the thread's interrupt flag once the executor has terminated.
 */
package unnamed;

import android.os.Build;
import android.os.LocaleList;

import com.google.common.util.concurrent.AbstractListeningExecutorService;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * 工具类
 */
public final class CompatUtils2 {

    public static boolean localeListEquals(Object other, LocaleList list) {
        // Equality is delegated to the LocaleList, so a null other yields false rather than an
        // exception.
        return list.equals(other);
    }

    public static Locale getFormatLocale() {
        return Locale.getDefault(Locale.Category.FORMAT);
    }

    /**
     * 关闭线程池并等待其终止；API 23 以上的公共 ForkJoinPool 不做处理
     */
    public static void shutdownService(AbstractListeningExecutorService service) {
        // This is an identity check: only the shared common pool instance is skipped, and only
        // when SDK_INT is 24 or higher.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && service == (Object) ForkJoinPool.commonPool()) return;
        boolean terminated = service.isTerminated();
        if (!terminated) {
            service.shutdown();
            boolean interrupted = false;

            //先调用shutdown，让它不再接收新任务，接着循环调用awaitTermination，每次最多等待1天
            //被中断时只调用一次shutdownNow()终止正在运行的任务，然后继续等待直到终止
            //最后恢复线程的中断状态
            while(!terminated) {
                try {
                    // The loop exits only when awaitTermination reports true. A timeout after one
                    // day just repeats the wait, so this call can block indefinitely.
                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!interrupted) {
                        service.shutdownNow();
                        interrupted = true;
                    }
                }
            }

            // The flag is restored after the loop, not inside it, so that awaitTermination does
            // not throw again on every pass.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

    }

    /**
     * 同上
     */
    public static void shutdownExecutor(ExecutorService service) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && service == ForkJoinPool.commonPool()) return;
        boolean terminated = service.isTerminated();
        if (!terminated) {
            service.shutdown();
            boolean interrupted = false;

            while(!terminated) {
                try {
                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // Only the first interrupt triggers shutdownNow; later interrupts are ignored
                    // and waiting resumes.
                    if (!interrupted) {
                        service.shutdownNow();
                        interrupted = true;
                    }
                }
            }

            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }

    }
}
