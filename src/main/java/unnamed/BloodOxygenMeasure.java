/*
 * A blood oxygen reading on its way from the input screen to the save screen: SpO2 (oxygen) and
 * pulse rate, the service it belongs to (type, code and the member's service id), the measure time
 * in seconds (timestamp), and the note text and photo path (kept in refreshToken and sessionToken,
 * where the save screen's note view reads them).
 */
package unnamed;

public final class BloodOxygenMeasure extends SessionState {
    public String serviceType = "";
    public String healthServiceCode = "";
    /** The member's health service id (m_health_service_id). */
    public String healthServiceId = "";
    public double oxygen;
    public double pulseRate;

    public final double getBloodOxygenValue() {
        return oxygen;
    }

    public final long getExamTime() {
        return timestamp;
    }

    public final void setNote(String note) {
        setRefreshToken(note);
    }

    public final String getImageCaption() {
        return refreshToken;
    }

    public final void setImagePath(String path) {
        setSessionToken(path);
    }

    public final String getImagePath() {
        return sessionToken;
    }
}
