/*
 * Turns a scanned QR code into a navigation step on the doctor-scanning screen. onResultReceived
 * first splits the text into five slots: an SMS target when it starts with the smsto:1922 prefix
 * in all-lower or all-upper case, otherwise the p1 to p4 query parameters of a URI. SMS codes open
 * the messaging app. Other codes fetch the doctor profile for p1, and the success callback then
 * shows an info dialog, opens the profile, loads the doctor's store, or rejects the code, based on
 * the doctor's kind, the p2 to p4 values and the group. Every exit through finish shows a progress
 * indicator first.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.net.Uri;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;

import unnamed.DoctorClinicHelper;
import unnamed.DoctorDialogCallback;
import unnamed.DoctorInfoDialog;
import unnamed.FormatUtils;
import unnamed.FreePPHelper;
import unnamed.HealthRecord2;
import unnamed.ResultCallback;
import unnamed.ScanIntentFactory;
import unnamed.ScanResultCallback;
import unnamed.ScanResultHolder;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.Intrinsics;

public final class ScanQRCodeDoctorActivity extends BaseScanQRCodeActivity {

    public static final int DEFAULT_TYPE;

    /**
     * Passed to FreePPHelper.ensureLoggedIn on every onResume.
     */
    public final String tag;

    static {
        DEFAULT_TYPE = 0;
    }

    public ScanQRCodeDoctorActivity() {
        tag = "ScanQRCodeDoctorActivity";
    }

    /**
     * canDoAction is true only for kind 1 or 4 with active false: kind 4 and inactive gives true,
     * kind 1 and active gives false. The same flag goes to both the dialog and its callback.
     */
    public static final void showDoctorDialog(ScanQRCodeDoctorActivity activity, HealthRecord2 doctorProfile) {
        DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
        int kind = doctorProfile.kind;
        boolean active = doctorProfile.active;
        helper.getClass();
        boolean canDoAction = false;
        if ((kind == 1 || kind == 4) && !active) {
            canDoAction = true;
        }
        new DoctorInfoDialog(activity, doctorProfile, canDoAction,
                new DoctorDialogCallback(activity, canDoAction, doctorProfile)).show();
    }

    @Override
    public final String getToolbarTitle() {
        String string = getString(R.string.STR_SCAN_EXPERT_QR_CODE);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Sends the serial as the freepp id extra along with the whole profile, then finishes so the
     * scanner is not left on the back stack.
     */
    public final void openDoctorProfile(HealthRecord2 profile) {
        Intent intent = new Intent(this, DoctorProfileActivity.class);
        intent.putExtra("bundle.extra.doctor_freeppid", profile.serial);
        intent.putExtra("bundle.extra.doctor_profile", profile);
        startActivity(intent);
        finish();
    }

    @Override
    public final void finish() {
        // Every finish call passes through here, including the SMS branch and both profile-opening
        // paths.
        BaseActionBarActivity.showProgress(this, null);
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called; SessionManager.restartTaskFor handles leaving the
        // screen.
        BaseActionBarActivity.showProgress(this, "");
        SessionManager.instance.getClass();
        SessionManager.restartTaskFor(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        FreePPHelper.Instance.getInstance();
        FreePPHelper.ensureLoggedIn(tag);
    }

    @Override
    public final void onResultReceived(ScanResultHolder scanResultHolder) {
        super.onResultReceived(scanResultHolder);
        ScanIntentFactory parser = ScanIntentFactory.INSTANCE;
        String text = scanResultHolder.meta.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        parser.getClass();
        // Starts as the lower-case prefix and becomes the upper-case one or null. A mixed-case
        // text such as Smsto:1922 falls through to the URI branch.
        String prefix = "smsto:1922";
        // parts: [type, id or phone, p2 or sms body, p3, p4]
        String[] parts;
        if (!StringUtils.isEmpty(text)) {
            // All slots start as "" so later reads never see null, even if parsing throws partway
            // through.
            parts = new String[5];
            for (int i = 0; i < 5; i++) {
                parts[i] = "";
            }
            try {
                if (StringUtils.startsWith(text, "SMSTO:1922")) {
                    prefix = "SMSTO:1922";
                } else if (!StringUtils.startsWith(text, "smsto:1922")) {
                    prefix = null;
                }
                if (prefix != null && !StringUtils.isEmpty(prefix)) {
                    parts[0] = "SMS";
                    parts[1] = "1922";
                    // Skips the prefix plus one separator character. For SMSTO:1922:hello the
                    // prefix length is 10, so the body is hello. Text equal to the bare prefix
                    // throws here; the catch leaves SMS and 1922 in place, so the messaging app
                    // opens with an empty body.
                    String substring = text.substring(prefix.length() + 1);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                    parts[2] = substring;
                } else {
                    // A missing query parameter becomes "". If parsing throws after slot 0 is set,
                    // slot 1 stays "" and the invalid-code dialog follows.
                    Uri uri = Uri.parse(text);
                    parts[0] = "DHO";
                    String p1 = uri.getQueryParameter("p1");
                    parts[1] = p1 == null ? "" : p1;
                    String p2 = uri.getQueryParameter("p2");
                    parts[2] = p2 == null ? "" : p2;
                    String p3 = uri.getQueryParameter("p3");
                    parts[3] = p3 == null ? "" : p3;
                    String p4 = uri.getQueryParameter("p4");
                    parts[4] = p4 == null ? "" : p4;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Empty scan text leads to showInvalidQrDialog below.
            parts = null;
        }
        // When parts is non-null its length is always 5, so only the null check decides this
        // branch.
        if (parts != null && parts.length != 0) {
            if ("SMS".equals(parts[0])) {
                SystemUtils systemUtils = SystemUtils.INSTANCE;
                String phone = parts[1];
                String body = parts[2];
                systemUtils.getClass();
                Intrinsics.checkNotNullParameter(phone, "phone");
                Intrinsics.checkNotNullParameter(body, "body");
                // Puts the number in the sms: URI and the text in the sms_body extra.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phone, null));
                intent.putExtra("sms_body", body);
                startActivity(intent);
                finish();
                return;
            }
            // For URI codes this is p1; SMS codes have already returned.
            String doctorId = parts[1];
            if (StringUtils.isEmpty(doctorId)) {
                showInvalidQrDialog();
                return;
            }
            DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
            final String[] codeParts = parts;
            ResultCallback callback = new ResultCallback() {
                @Override
                public final void onError(int code, String message, boolean flag) {
                    // The error code and message are ignored; a fixed error toast with code 999 is
                    // shown.
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, ScanQRCodeDoctorActivity.this, 999, "");
                }

                @Override
                public final void onSuccess(Object obj) {
                    HealthRecord2 doctor = (HealthRecord2) obj;
                    Intrinsics.checkNotNullParameter(doctor, "doctor");
                    ScanIntentFactory factory = ScanIntentFactory.INSTANCE;
                    int kind = doctor.kind;
                    factory.getClass();
                    ScanQRCodeDoctorActivity activity = ScanQRCodeDoctorActivity.this;
                    // Doctors of kind 2 or 3 are rejected as an invalid code; every other kind
                    // continues.
                    if (kind != 3 && kind != 2) {
                        String param2 = codeParts[2];
                        String param3 = codeParts[3];
                        String param4 = codeParts[4];
                        // If any of p2, p3 or p4 is empty, only the info dialog is shown.
                        if (FormatUtils.isAnyEmpty(param2, param3, param4)) {
                            ScanQRCodeDoctorActivity.showDoctorDialog(activity, doctor);
                            return;
                        }
                        // p3 is compared with the doctor's group through Intrinsics.areEqual; on a mismatch the
                        // info dialog is shown at the end.
                        if (Intrinsics.areEqual(param3, doctor.group)) {
                            int defaultType = ScanQRCodeDoctorActivity.DEFAULT_TYPE;
                            if (!StringUtils.isEmpty(doctor.group)) {
                                // In group mode the store is loaded by doctor code, and p4 goes to
                                // ScanResultCallback, which handles the result.
                                if (doctor.isModeWithGroup()) {
                                    DoctorClinicHelper clinicHelper = DoctorClinicHelper.INSTANCE;
                                    String code = doctor.code;
                                    ScanResultCallback resultCallback = new ScanResultCallback(activity, doctor, param4);
                                    clinicHelper.getClass();
                                    DoctorClinicHelper.fetchDhoStoreToken(activity, code, true, resultCallback);
                                    return;
                                }
                                // A group doctor not in group mode opens the profile with the
                                // store marked unavailable.
                                Intent profileIntent = new Intent(activity, DoctorProfileActivity.class);
                                profileIntent.putExtra("bundle.extra.doctor_freeppid", doctor.serial);
                                profileIntent.putExtra("bundle.extra.doctor_profile", doctor);
                                profileIntent.putExtra("bundle.extra.store.unavailable", true);
                                activity.startActivity(profileIntent);
                                activity.finish();
                                return;
                            }
                            // An empty group opens the plain profile.
                            activity.openDoctorProfile(doctor);
                            return;
                        }
                        ScanQRCodeDoctorActivity.showDoctorDialog(activity, doctor);
                        return;
                    }
                    activity.showInvalidQrDialog();
                }
            };
            helper.getClass();
            // The lookup result arrives asynchronously in the callback above, which reads the
            // captured codeParts.
            DoctorClinicHelper.fetchDoctorProfile(this, null, doctorId, callback, true);
        } else {
            showInvalidQrDialog();
        }
    }
}
