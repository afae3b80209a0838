package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.widget.TextView;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.lifecare.bloodpressure.InputBloodPressureActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.OcrStandIn;

/** Measuring by photo from the Life-care tab (and from a history's "add").
 *  The toolbar's camera button opens the camera (request 2021); the photo goes to the OCR service,
 *  here a stand-in on 127.0.0.1 (stubserver.OcrStandIn, named to the app by getLifeCareService
 *  through the setting dho.ocr.url) that reads the display's text from the "photo"; the values it
 *  recognizes fill the input screen of their service. The app's OCR request stack (NetworkRequests) takes https only, against the
 *  platform's trust store: the test makes a key pair for 127.0.0.1 and, for this test only, makes
 *  its certificate the trust store. */
@RunWith(RobolectricTestRunner.class)
public class OcrTest {
    private static final String[] TRUST = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    @Rule
    public ServerRule server = new ServerRule();

    private OcrStandIn ocr;
    /** The stand-in's key and the trust store holding its certificate, made once for the class. */
    private static SSLContext ssl;
    private static Path trustFile;

    private static void makeKeys() throws Exception {
        Path dir = Files.createTempDirectory("ocr");
        Path keys = dir.resolve("ocr.p12");
        dir.toFile().deleteOnExit();
        keys.toFile().deleteOnExit();
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "ocr", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", "secret123", "-keypass", "secret123")
                .redirectErrorStream(true).start();
        assertEquals(new String(keytool.getInputStream().readAllBytes()), 0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys.toFile())) {
            keyStore.load(in, "secret123".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "secret123".toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("ocr", keyStore.getCertificate("ocr"));
        trustFile = dir.resolve("trust.p12");
        trustFile.toFile().deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(trustFile.toFile())) {
            trust.store(out, "secret123".toCharArray());
        }
    }

    @Before
    public void startOcrService() throws Exception {
        if (ssl == null) {
            makeKeys();
        }
        ocr = new OcrStandIn(ssl, "ocr-key", "ocr-secret");
        ocr.start();
        System.setProperty(OcrStandIn.KEY_URL, ocr.getBaseUrl());
        // test-only trust: the stand-in's certificate is the platform's trust store
        System.setProperty(TRUST[0], trustFile.toString());
        System.setProperty(TRUST[1], "secret123");
        System.setProperty(TRUST[2], "PKCS12");

        // a camera app is installed and the member allows the camera
        Application app = RuntimeEnvironment.getApplication();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);

        // FileProvider keeps the paths of its first application (an earlier test's files folder)
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        freshProcess();
        server.signIn();
    }

    @After
    public void stopOcrService() throws Exception {
        ocr.stop();
        System.clearProperty(OcrStandIn.KEY_URL);
        for (String key : TRUST) {
            System.clearProperty(key);
        }
        // the OCR switch outlives the test (a static the tab's getLifeCareService sets)
        unnamed.ApiConfig.useDefaults();
    }

    /** The camera's photo of the meter, written where the app asked (EXTRA_OUTPUT, a FileProvider
     *  address of the helper's capture file): the stand-in reads the display's text from it. */
    private static void takePhoto(unnamed.OcrHelper helper, Intent cameraIntent, String display) throws Exception {
        assertEquals(helper.captureUri, cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        Files.write(helper.captureFile.toPath(), display.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aPhotoOfTheBloodPressureMeterFillsItsInputScreen() throws Exception {
        MainActivity main = (MainActivity) lifeCareTab().getActivity();
        clickIcon(main, com.gardatix.dho.mbr.R.drawable.ic_toolbar_lifecare_add); // the toolbar's camera button
        Intent cameraIntent = next(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraIntent.getAction());
        takePhoto(main.lifeCareFragment.ocrHelper, cameraIntent, "SYS 128 DIA 84 PUL 72");
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, null);

        Intent opened = next(main);
        assertEquals(InputBloodPressureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, ocr.records.size());
        assertEquals("AUTO", ocr.records.get(0).get("mode").getAsString());
        Activity input = open(opened);
        assertEquals("128", ((TextView) view(input, "edtValueSys")).getText().toString());
        assertEquals("84", ((TextView) view(input, "edtValueDia")).getText().toString());
        assertEquals("72", ((TextView) view(input, "edtValueHeart")).getText().toString());

        // the member corrects the pulse and saves: the reading is stored, and the OCR service is
        // told what the member kept for its record
        type(input, "edtValueHeart", "74");
        click(input, "btnSave");
        Activity preview = open(next(input));
        click(preview, "btnNext");
        Activity suggestion = open(next(preview));
        click(suggestion, "btnSave");
        next(suggestion);
        assertEquals(1, server.server.calls.get("5dYN3DNi44CSEgqb10xUAOsaUiZPfu").get());
        assertTrue(waitFor(() -> ocr.feedback.size() == 1));
        assertEquals("1", ocr.feedback.get(0).get("record_id"));
        String kept = ocr.feedback.get(0).get("feedback");
        assertTrue(kept, kept.contains("128") && kept.contains("84") && kept.contains("74"));
    }

    /** A reading of a service not set up yet opens its setup first (request 201); once
     *  it is saved, the input screen opens with the recognized value (OcrHelper.submitMeasureRecord). */
    @Test
    public void aPhotoForAServiceNotSetUpOpensItsSetupFirst() throws Exception {
        MainActivity main = (MainActivity) lifeCareTab().getActivity();
        // the member has not set up glucose yet (the service list's setting_status other than 1)
        service("1").settingStatus = "0";
        clickIcon(main, com.gardatix.dho.mbr.R.drawable.ic_toolbar_lifecare_add); // the toolbar's camera button
        Intent cameraIntent = next(main);
        takePhoto(main.lifeCareFragment.ocrHelper, cameraIntent, "GLU 112");
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, null);

        Intent setupIntent = next(main);
        assertEquals(com.gardatix.dho.mbr.lifecare.glucose.SetupGlucoseActivity.class.getName(), setupIntent.getComponent().getClassName());
        Activity setup = open(setupIntent);
        click(setup, "btnSave");
        settle();
        assertTrue(setup.isFinishing());
        shadowOf(main).receiveResult(setupIntent, shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());

        Intent opened = next(main);
        assertEquals(com.gardatix.dho.mbr.lifecare.glucose.InputBloodGlucoseActivity.class.getName(), opened.getComponent().getClassName());
        Activity input = open(opened);
        assertEquals("112", ((TextView) view(input, "edtItemValue")).getText().toString());
    }

    /** With OCR on, a history's "add" offers manual entry or the camera (request 20). */
    @Test
    public void theHistorysCameraChoiceFillsTheInputScreen() throws Exception {
        Activity chart = openService("3");
        click(chart, "ivAddNewExam");
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        clickText(choice.getWindow().getDecorView(), chart.getString(com.gardatix.dho.mbr.R.string.STR_LIFECARE_CAMERA));
        Intent cameraIntent = next(chart);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraIntent.getAction());
        takePhoto(((ChartHistoryMeasureActivity<?>) chart).getOcrHelper(), cameraIntent, "SYS 141 DIA 92 PUL 80");
        shadowOf(chart).receiveResult(cameraIntent, Activity.RESULT_OK, null);

        Intent opened = next(chart);
        assertEquals(InputBloodPressureActivity.class.getName(), opened.getComponent().getClassName());
        Activity input = open(opened);
        assertEquals("141", ((TextView) view(input, "edtValueSys")).getText().toString());
        assertEquals("92", ((TextView) view(input, "edtValueDia")).getText().toString());
    }

    /** A photo the service cannot read: the member is told, and no screen opens. */
    @Test
    public void anUnreadablePhotoOpensNothing() throws Exception {
        MainActivity main = (MainActivity) lifeCareTab().getActivity();
        clickIcon(main, com.gardatix.dho.mbr.R.drawable.ic_toolbar_lifecare_add); // the toolbar's camera button
        Intent cameraIntent = next(main);
        takePhoto(main.lifeCareFragment.ocrHelper, cameraIntent, "a blurred display");
        ShadowToast.reset();
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(main.getString(com.gardatix.dho.mbr.R.string.ERROR_OCR_200_1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ocr.records.isEmpty());
    }
}
