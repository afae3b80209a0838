/*
 * Runs BindAccountJob directly, with a signed-in test server behind it, and checks its branches by
 * setting FreePPHelper's instance state beforehand and then reading back the job's Result, that
 * state, the broadcasts the application sent and whether the server saw the ChatRoutes.FREEPP_BIND
 * call. The Firebase installations shadow makes every installations call fail at once instead of
 * going out to the network. Each test sets the state it needs itself.
 */
package com.gardatix.dho.mbr.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.gardatix.dho.mbr.firebase.ShadowFirebaseInstallationServiceClient;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import stubserver.ChatRoutes;
import unnamed.FreePPHelper;
import unnamed.FreePpStatus;
import unnamed.SharedPrefs;

/** Binding the FreePP account, its branches: no FreePP account to bind, and an engine already bound. (The bind
 *  itself, started by a push as the app starts it, is in FCMServiceTest.) */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFirebaseInstallationServiceClient.class)
public class BindAccountJobTest {
    @Rule
    public ServerRule server = new ServerRule();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the job as WorkManager runs it. */
    private ListenableWorker.Result runJob() {
        // Runnable::run as both executors makes the worker run on the test thread, so the result
        // is ready as soon as the call returns.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, new WorkManagerTaskExecutor(Runnable::run), null, null, null);
        // doWork is called directly rather than through WorkManager, and its return is cast to the
        // Result it hands back.
        return (ListenableWorker.Result) new BindAccountJob(app, params).doWork(null);
    }

    private List<Intent> freeppBroadcasts() {
        // Keeps only the app's FreePP broadcasts, in the order they were sent; the tests read the
        // first one.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.gardatix.dho.mbr.freepp.broadcast".equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void withoutAFreeppAccountTheJobFailsAndReportsIt() {
        // State 1 together with no stored freepp_account takes the missing-account branch.
        FreePPHelper.Companion.getInstance().state = 1;
        SharedPrefs.remove("freepp_account");

        assertEquals(ListenableWorker.Result.failure(), runJob());

        // The failure moves the state from 1 to 2 and is reported with MISSING_FREEPP_ACCOUNT's
        // code; the default 0 in getIntExtra shows up only if the extra is absent.
        assertEquals(2, FreePPHelper.Companion.getInstance().state);
        Intent error = freeppBroadcasts().get(0);
        assertEquals("com.gardatix.dho.mbr.action.error", error.getStringExtra("extra_action"));
        assertEquals(FreePpStatus.MISSING_FREEPP_ACCOUNT.code, error.getIntExtra("extra_error_code", 0));
        // No bind request may reach the server when the account is missing.
        assertFalse(server.server.calls.containsKey(ChatRoutes.FREEPP_BIND));
    }

    @Test
    public void anEngineAlreadyBoundIsOnlyAnnouncedReady() {
        // State 3 takes the already-bound branch: success without binding.
        FreePPHelper.Companion.getInstance().state = 3;

        assertEquals(ListenableWorker.Result.success(), runJob());

        Intent ready = freeppBroadcasts().get(0);
        assertEquals("bundle.extra.freepp.service.ready", ready.getStringExtra("extra_action"));
        // In this branch the ready broadcast carries no account extra.
        assertNull(ready.getStringExtra("extra_account"));
        assertFalse(server.server.calls.containsKey(ChatRoutes.FREEPP_BIND));
    }
}
