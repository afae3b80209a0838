/*
 * A Runnable that, when run, passes the stored progress bar to ContentLoadingProgressBar's static
 * method d, c or a for action 0, 1 or 2.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarAction implements Runnable  {

    public final ContentLoadingProgressBar progressBar;
    public final int action;

    public ProgressBarAction(ContentLoadingProgressBar contentLoadingProgressBar, int i) {
        this.action = i;
        this.progressBar = contentLoadingProgressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                ContentLoadingProgressBar.d(this.progressBar);
                return;
            case 1:
                ContentLoadingProgressBar.c(this.progressBar);
                return;
            case 2:
                ContentLoadingProgressBar.a(this.progressBar);
                return;
            // Any other action, including negative ones, calls b.
            default:
                ContentLoadingProgressBar.b(this.progressBar);
                return;
        }
    }
}
