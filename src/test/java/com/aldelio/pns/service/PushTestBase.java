package com.aldelio.pns.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.aldelio.pns.PushConnection;
import com.aldelio.pns.PushManager;
import com.aldelio.pns.ShadowLocalServerSocket;
import com.aldelio.pns.Tunnel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.PushStandIn;

/** Plays the host for the push library: starts the services it asks for and idles the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalServerSocket.class)
public abstract class PushTestBase {
    /**
     * Also spliced into PushJobsTest's MESSAGE; the register intents carry it as "appId".
     */
    static final String APP_ID = "4f6aede23f4b1b65e488644c";
    Application app;
    String pkg;
    /**
     * Stays null until PushStandIn.start succeeds; tearDownPush checks it for that reason.
     */
    PushStandIn push;
    /** actions of the service intents the app started, in order */
    final List<String> started = new ArrayList<String>();
    /**
     * Keyed by service class name, so a second intent to the same service reaches the live
     * instance and its state, as on a device.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

    @Before
    public void setUpPush() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        // the app reaches the stand-ins only: push via server_ip, HTTP via a proxy nobody answers
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // commit() rather than apply(), so the address is written before the library's services
        // start.
        app.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString("server_ip", "127.0.0.1").commit();
        resetDevice();
        // Runs the main-looper work due within the next 9 s before the server starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        // the library's port is fixed; another run on this machine may hold it for a while
        for (long end = System.currentTimeMillis() + 120000; push == null; Thread.sleep(500)) {
            try {
                push = PushStandIn.start(5757);
            } catch (IllegalStateException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
            }
        }
    }

    /** The library's statics outlive a test: each starts from a fresh device and leaves a fresh one. */
    private static void resetDevice() throws Exception {
        RegistrationService.registeredApps.clear();
        RegistrationService.subscribedApps.clear();
        RegistrationService.hasRegistrations = false;
        RegistrationService.deviceId = null;
        RegistrationService.deviceKey = null;
        // lastOpenTime and needReopen are private, so reflection is used. The connection reached
        // is the one inside PushService.pushController's PushManager.
        Field lastOpen = Tunnel.class.getDeclaredField("lastOpenTime");
        lastOpen.setAccessible(true);
        lastOpen.setLong(Tunnel.getInstance(), 0);
        Field connection = PushManager.class.getDeclaredField("connection");
        connection.setAccessible(true);
        Field needReopen = PushConnection.class.getDeclaredField("needReopen");
        needReopen.setAccessible(true);
        needReopen.setBoolean(connection.get(PushService.pushController), false);
        // Restores the value that heartbeatsAreSentOnScheduleAndAnswered changes.
        Tunnel.heartBeatInterval = 187;
    }

    @After
    public void tearDownPush() throws Exception {
        // Stopped before the reset, so the statics are cleared once the controller's stop has run.
        PushService.pushController.stop();
        resetDevice();
        if (push != null) {
            push.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    void register() {
        // The PendingIntent's creator is the app itself, which identifies the subscribing package.
        app.startService(new Intent("com.aldelio.pns.intent.REGISTER").setPackage(pkg).putExtra("appId", APP_ID)
                .putExtra("app", PendingIntent.getBroadcast(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));
    }

    /** Registers and waits for the clientId. */
    String registered() throws Exception {
        register();
        return await(pkg + ".JALVELIA_REGISTRATION", 0).getStringExtra("clientId");
    }

    /** Plays the host until the n-th (from 0) broadcast with this action is sent. */
    Intent await(final String action, final int n) throws Exception {
        // One-element array so the anonymous Callable can hand the match out.
        final Intent[] found = new Intent[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                int seen = 0;
                for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                    // seen counts only matching actions. With n = 1, the first match leaves seen
                    // at 1 and the second match is taken. The whole broadcast list is rescanned on
                    // every poll.
                    if (action.equals(intent.getAction()) && seen++ == n) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    int count(String action) {
        int seen = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                seen++;
            }
        }
        return seen;
    }

    void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any step, so one that already holds returns at once
        // without advancing the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in time");
            }
            step();
        }
    }

    @SuppressWarnings("unchecked")
    void step() throws Exception {
        // 100 ms of looper time per round, then 20 ms of real time so the library's own threads
        // and sockets can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getAction());
            ComponentName component = intent.getComponent();
            if (component == null) {
                // Implicit intents, such as the ones set only by package and action, are resolved
                // to a class through the package manager.
                component = new ComponentName(pkg, app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
            }
            ServiceController<? extends Service> service = services.get(component.getClassName());
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()), intent).create();
                services.put(component.getClassName(), service);
            }
            // Every delivery uses start id 1 with no flags.
            service.withIntent(intent).startCommand(0, 1);
        }
        // Iterates over a copy because entries are removed inside the loop.
        for (ServiceController<? extends Service> service : new ArrayList<ServiceController<? extends Service>>(services.values())) {
            // A service that stopped itself is destroyed and forgotten, so the next intent creates
            // a new instance. IntentService instances are kept.
            if (!(service.get() instanceof android.app.IntentService) && shadowOf(service.get()).isStoppedBySelf()) {
                services.remove(service.get().getClass().getName());
                service.destroy();
            }
        }
    }
}
