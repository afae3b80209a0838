/*
 * Plain holder with one public reference per service slot; every slot stays null until assigned,
 * and nothing here creates or checks them.
 */
package unnamed;

public final class ServiceContainer {
    public AnalyticsModule analytics;
    public AnimatorBuilder database;
    public FilesModule files;
    public NetworkModule network;
    public PageIndicatorBinder notifications;
    public PreferencesModule preferences;
    public SessionModule session;
    public SeekableTweenAnimator settings;
    public ExpandAnimation storage;
    public IntScaleAnimator sync;

    public interface Provider2 {
    }
}
