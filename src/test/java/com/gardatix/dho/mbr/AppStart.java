package com.gardatix.dho.mbr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.firebase.ShadowFirebaseInstallationServiceClient;
import com.gardatix.dho.mbr.testing.ShadowGoogleApiAvailability;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import unnamed.FreePPHelper;
import unnamed.ReCaptchaDialog;
import unnamed.ReCaptchaStandIn;

/**
 * The README's start command: {@code mvn test -Dtest=AppStart}. Starts the replacement server on
 * 127.0.0.1, points the app at it (setting dho.server.url) and launches the app's launcher,
 * SplashActivity, under Robolectric; follows the screens it opens and prints each one with its
 * visible texts, saving a picture of it under target/app-start/. With -Ddho.start.user=... and
 * -Ddho.start.password=... it signs in on the login screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowFirebaseInstallationServiceClient.class}, qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0, Paths.get(System.getProperty(StubServer.KEY_SEED, "stubs/java/stubserver/seed.json")));
        server.start();
        System.setProperty("dho.server.url", server.getBaseUrl());
        HealthyApplication.getInstance().prepareApi();
        // What a user grants on a first start: drawing over other apps and notifications.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        startProcess();
        try {
            Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
            String user = System.getProperty("dho.start.user");
            if (user != null) {
                // The chooser's "Sign in" opens the sign-in page.
                screen.findViewById(id("tvSelectSignIn")).performClick();
                show(screen);
                // A user takes a moment before the next tap (the app ignores taps closer than 350 ms).
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                type(screen, "edtEmailOrPhoneSignIn", user);
                type(screen, "edtPasswordSignIn", System.getProperty("dho.start.password", ""));
                screen.findViewById(id("btnSignIn")).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The sign-in asks for the captcha; its stand-in solves it as a user would.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof ReCaptchaDialog && dialog.isShowing()) {
                    System.out.println("CAPTCHA shown; solved by unnamed.ReCaptchaStandIn");
                    ReCaptchaStandIn.solve((ReCaptchaDialog) dialog);
                }
                follow(screen);
            }
            System.out.println("FIREBASE " + FirebaseApp.getInstance().getOptions().getProjectId()
                    + ", FREEPP engine state " + FreePPHelper.Companion.getInstance().state);
        } finally {
            System.out.println("SERVER CALLS " + server.calls);
            server.stop();
        }
    }

    /** What the platform does as it starts the app's process, and Robolectric leaves out: the process
     *  is named after the package (WorkManager runs work in the main process only) and the manifest's
     *  content providers start, highest initOrder first (WorkManager's and Firebase's initializers).
     *  Firebase's installations service can't be reached (ShadowFirebaseInstallationServiceClient). */
    private static void startProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
        }
    }

    /** Runs the app until no new screen opens; shows each screen reached and returns the last. */
    private static Activity follow(Activity screen) throws Exception {
        show(screen);
        for (int i = 0; i < 10; i++) {
            Intent next = null;
            for (int t = 0; t < 100 && next == null; t++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(screen).getNextStartedActivity();
                }
            }
            if (next == null) {
                return screen;
            }
            if (next.getComponent() == null) {
                System.out.println("OUTSIDE " + next);
                i--;
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            screen = controller.get();
            show(screen);
        }
        return screen;
    }

    private static int shown;

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + " " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("DIALOG " + dialog.getClass().getSimpleName() + " " + dialogTexts);
        }
        File dir = new File("target/app-start");
        dir.mkdirs();
        if (shown == 0) {
            for (File old : dir.listFiles()) {
                old.delete();
            }
        }
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File(dir, String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PICTURE " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            boolean secret = ((TextView) view).getTransformationMethod() instanceof PasswordTransformationMethod;
            texts.add(secret ? "********" : ((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void type(Activity screen, String idName, String text) {
        ((EditText) screen.findViewById(id(idName))).setText(text);
    }
}
