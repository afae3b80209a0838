/*
 * A reading of blood pressure, glucose or body temperature on its way from the input screen (or
 * the OCR) through the preview and suggestion screens to the create-exam request. The SessionState
 * fields carry the common parts: retryCount the record id (the OCR record id too), timestamp the
 * measure time in seconds, token the service type, region the health service code, locale the
 * member's health service id, sessionToken the note photo path, refreshToken the note text,
 * enabled whether an edited reading changed, and forced whether the reading is in the converted
 * (SI) unit. The screens name these parts differently; the accessors below give each name.
 */
package unnamed;

import java.text.NumberFormat;

public class MeasurementRecord extends SessionState {
    /** The reading in its entry (cu) unit. */
    public double value;
    /** The reading in the converted (si) unit. */
    public double compareValue;
    public String cuUnit = "";
    public String siUnit = "";

    public final int getRecordId() {
        return retryCount;
    }

    public final void setRecordId(int recordId) {
        retryCount = recordId;
    }

    public final long getMeasureTime() {
        return timestamp;
    }

    public final void setMeasureTime(long measureTime) {
        timestamp = measureTime;
    }

    public final String getServiceType() {
        return token;
    }

    public final void setServiceType(String serviceType) {
        token = serviceType;
    }

    public final String getHealthServiceCode() {
        return region;
    }

    public final void setHealthServiceCode(String code) {
        region = code;
    }

    /** The code sent as health_service_id. */
    public final String getHealthServiceId() {
        return region;
    }

    public final String getServiceCode() {
        return region;
    }

    public final void setServiceCode(String code) {
        region = code;
    }

    /** The member's service id, sent as m_health_service_id. */
    public final String getMHealthServiceId() {
        return locale;
    }

    public final void setMHealthServiceId(String id) {
        locale = id;
    }

    public final String getServiceId() {
        return locale;
    }

    public final void setServiceId(String id) {
        locale = id;
    }

    public final String getImagePath() {
        return sessionToken;
    }

    public final String getImageNotePath() {
        return sessionToken;
    }

    public final void setImageNotePath(String path) {
        setSessionToken(path);
    }

    public final String getImageCaption() {
        return refreshToken;
    }

    public final String getNote() {
        return refreshToken;
    }

    public final void setNote(String note) {
        setRefreshToken(note);
    }

    public final boolean isChanged() {
        return enabled;
    }

    public final void setChanged(boolean changed) {
        enabled = changed;
    }

    public final void setEnabled(boolean changed) {
        enabled = changed;
    }

    public final boolean isForced() {
        return forced;
    }

    public final boolean getUsesConvertedValue() {
        return forced;
    }

    public final double getConvertedValue() {
        return compareValue;
    }

    public final void setConvertedValue(double convertedValue) {
        compareValue = convertedValue;
    }

    public final double getSiValue() {
        return compareValue;
    }

    public final String formatValue(NumberFormat format) {
        return format.format(value);
    }
}
