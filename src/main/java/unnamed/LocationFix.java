/*
 * Holds one position reading. bearing and heading start at -1 and provider starts empty until they
 * are set.
 */
package unnamed;

public final class LocationFix extends SessionState {
    public double latitude;
    public double longitude;
    public double altitude;
    public double accuracy;
    public double speed;
    public double bearing = -1.0d;
    public double heading = -1.0d;
    public String provider = "";
}
