/*
 * Drives the push library end to end, starting from the app's REGISTER service intent, while
 * PushTestBase runs the services and PushStandIn answers on the other side of the Tunnel. Each
 * test sends intents, broadcasts or PushService's static controls. It then polls with until or
 * await until the effect shows in sent broadcasts, PreferenceUtil, RegistrationService's static
 * maps, MessageStatusDao or the server's counters. The connected and disconnected callables read
 * Tunnel's singleton and serve as reusable wait conditions. The base class resets the library's
 * statics before and after every test, so the tests do not depend on their order.
 */
package com.aldelio.pns.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.aldelio.pns.Logger;
import com.aldelio.pns.MessageStatusDao;
import com.aldelio.pns.PreferenceUtil;
import com.aldelio.pns.Tunnel;
import com.aldelio.pns.receiver.ParametersSyncReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** The push library's jobs, from the app's REGISTER intent on, against the push stand-in. */
public class PushJobsTest extends PushTestBase {
    /**
     * Compared byte for byte with the delivered "msg" extra and searched for as text in the shared
     * log, so its exact content matters. APP_ID is spliced into the "app" field so the message
     * belongs to the app the tests register.
     */
    private static final byte[] MESSAGE = ("{\"id\":1001,\"title\":\"Hello\",\"from\":\"appmaster\",\"app\":\"" + APP_ID
            + "\",\"contentType\":0,\"content\":{\"body\":\"hi\"},\"createdAt\":1700000000000,\"summary\":\"s\"}").getBytes();

    /**
     * Wait condition that turns true once Tunnel's singleton reports a live connection. The field
     * below is its negation.
     */
    private final Callable<Boolean> connected = new Callable<Boolean>() {
        public Boolean call() {
            return Tunnel.getInstance().isConnected();
        }
    };

    private final Callable<Boolean> disconnected = new Callable<Boolean>() {
        public Boolean call() {
            return !Tunnel.getInstance().isConnected();
        }
    };

    @Test
    public void registerConnectsRegistersDeviceBindsAndReportsClientId() throws Exception {
        // registered() returns the clientId carried by the first (index 0) JALVELIA_REGISTRATION
        // broadcast, and the server must have handed out the same id.
        String clientId = registered();
        assertEquals(push.clientIdOf(APP_ID), clientId);
        assertEquals(32, clientId.length());
        assertNotNull(PreferenceUtil.getDeviceId());
        assertTrue(Tunnel.getInstance().isConnected());
        // The subscription entry has the form "clientId:package…". The log test checks that this
        // same string never appears in clear text.
        assertTrue(RegistrationService.subscribedApps.get(APP_ID).startsWith(clientId + ":" + pkg));
    }

    @Test
    public void pushIsRecordedDispatchedAcknowledgedAndARepeatNotDeliveredTwice() throws Exception {
        registered();
        push.push(APP_ID, "m-1", MESSAGE);
        // Index 0: this is the first message broadcast of the test.
        Intent delivered = await(pkg + ".JALVELIA_MESSAGE", 0);
        assertEquals(APP_ID, delivered.getStringExtra("appId"));
        assertArrayEquals(MESSAGE, delivered.getByteArrayExtra("msg"));
        // The server's unacknowledged count falls to 0 only after the library has answered the
        // push.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return push.unacknowledged() == 0;
            }
        });
        MessageStatusDao dao = MessageStatusDao.getInstance();
        dao.open();
        Cursor cursor = dao.query("m-1");
        assertTrue(cursor.moveToFirst());
        // The first column of the status row stored for "m-1" must be 0 after the first delivery.
        assertEquals(0, cursor.getInt(0));
        cursor.close();
        dao.close();

        // Same id "m-1" again: the server must still get an acknowledgement, but no second
        // broadcast may follow.
        push.push(APP_ID, "m-1", MESSAGE);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return push.unacknowledged() == 0;
            }
        });
        // One extra step gives a late duplicate delivery the chance to appear before the
        // broadcasts are counted.
        step();
        assertEquals(1, count(pkg + ".JALVELIA_MESSAGE"));
    }

    @Test
    public void heartbeatsAreSentOnScheduleAndAnswered() throws Exception {
        // Set before registering, so the device tells the server 1 s during login.
        Tunnel.heartBeatInterval = 1;
        registered();
        // the device's interval changes; the server's answer to the next heartbeat sets back the 1 s it was told
        Tunnel.heartBeatInterval = 3;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return PreferenceUtil.getHeartBeatInterval() == 1 && Tunnel.heartBeatInterval == 1;
            }
        });
        // Heartbeats run over the first connection; a reconnect would raise the login count above
        // 1.
        assertEquals(1, push.logins());
    }

    @Test
    public void unregisterUnbindsAndReportsUnregistered() throws Exception {
        registered();
        // The pending intent is created by the app itself, so the unregister comes from the
        // subscribed package. The cross-package case below differs only in its creator package.
        app.startService(new Intent("com.aldelio.pns.intent.UNREGISTER").setPackage(pkg).putExtra("appId", APP_ID)
                .putExtra("app", android.app.PendingIntent.getBroadcast(app, 0, new Intent(), android.app.PendingIntent.FLAG_IMMUTABLE)));
        // Index 1, because index 0 was the reply to the registration.
        assertEquals("1", await(pkg + ".JALVELIA_REGISTRATION", 1).getStringExtra("unregistered"));
        assertNull(RegistrationService.subscribedApps.get(APP_ID));
        // Both the in-memory map and the persisted preferences must lose the app.
        assertNull(PreferenceUtil.getSubscribedApps().get(APP_ID));
    }

    @Test
    public void sendMessageGoesUpstream() throws Exception {
        String clientId = registered();
        // SENDMSG carries the clientId from registration and raw bytes, which the server should
        // file under APP_ID.
        app.startService(new Intent("com.aldelio.pns.intent.SENDMSG").setPackage(pkg).putExtra("appId", APP_ID)
                .putExtra("clientId", clientId).putExtra("sendmsg", "up".getBytes()));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return push.received(APP_ID).size() == 1;
            }
        });
        assertArrayEquals("up".getBytes(), push.received(APP_ID).get(0));
    }

    @Test
    public void pauseResumeRestartAndStopActOnTheConnection() throws Exception {
        registered();
        // The pause action is addressed to PushService by class, so step() needs no resolving.
        app.startService(new Intent("com.aldelio.pns.intent.PAUSE_PUSH_SERVICE").setClass(app, PushService.class));
        until(disconnected);
        // Moves the main looper's clock 9 s ahead, so delayed work posted around the pause runs
        // before resuming.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        PushService.resumeService("test");
        until(connected);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Each reconnect logs in again: 1 from registration plus 1 from resume gives 2,
                // and the restart below gives 3.
                return push.logins() == 2;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        PushService.restartService("test");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return push.logins() == 3;
            }
        });
        PushService.stopService("test");
        until(disconnected);
    }

    @Test
    public void systemEventsStartRestartAndStopTheService() throws Exception {
        registered();
        // Only the started-service record is checked; the connection already exists from
        // registration.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return started.contains("com.aldelio.pns.intent.START_PUSH_SERVICE");
            }
        });
        // A Wi-Fi DISCONNECTED NetworkInfo in the "networkInfo" extra must take the connection
        // down.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo",
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.DISCONNECTED)));
        until(disconnected);
        // boot resumes after a delay, which connects the stopped service
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        until(connected);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED));
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Three logins: registration, boot, then the restart caused by the package
                // replacement.
                return started.contains("com.aldelio.pns.intent.RESTART_PUSH_SERVICE") && push.logins() == 3;
            }
        });
    }

    @Test
    public void parametersFromAnotherAppAreTakenOwnAreIgnored() throws Exception {
        HashMap<String, String> registeredApps = new HashMap<String, String>();
        registeredApps.put("other-app", "null:org.other");
        HashMap<String, String> status = new HashMap<String, String>();
        // Message status values are stored as "<status>,<millis>"; the last assertion reads the
        // first comma field.
        status.put("u-9", "0," + System.currentTimeMillis());
        Intent sync = new Intent("com.aldelio.pns.sync.parameters").putExtra("server_ip", "127.0.0.9")
                .putExtra("device_id", "dev-9").putExtra("device_key", "key-9").putExtra("heart_beat_interval", 99)
                .putExtra("registered_apps", registeredApps).putExtra("message_status", status);
        // new Intent(sync) copies the extras, so each send differs only in whoamI. Our own uid
        // must be ignored, leaving the device id unset.
        app.sendBroadcast(new Intent(sync).putExtra("whoamI", Process.myUid()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PreferenceUtil.getDeviceId());

        // A different uid means another app sent the values, so every value is taken into the
        // preferences and the DAO.
        app.sendBroadcast(new Intent(sync).putExtra("whoamI", Process.myUid() + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("127.0.0.9", PreferenceUtil.getServerIp());
        assertEquals("dev-9", PreferenceUtil.getDeviceId());
        assertEquals("key-9", PreferenceUtil.getDeviceKey());
        assertEquals(99, PreferenceUtil.getHeartBeatInterval());
        assertEquals("null:org.other", PreferenceUtil.getRegisteredApps().get("other-app"));
        MessageStatusDao dao = MessageStatusDao.getInstance();
        dao.open();
        assertEquals("0", ((String) dao.loadAll().get("u-9")).split(",")[0]);
        dao.close();
    }

    @Test
    public void unregisterFromAnotherPackageLeavesTheSubscription() throws Exception {
        registered();
        // request code 1 and action "other" give a distinct PendingIntent, whose creator package
        // is then set to org.other.
        PendingIntent other = PendingIntent.getBroadcast(app, 1, new Intent("other"), PendingIntent.FLAG_IMMUTABLE);
        shadowOf(other).setCreatorPackage("org.other");
        app.startService(new Intent("com.aldelio.pns.intent.UNREGISTER").setPackage(pkg).putExtra("appId", APP_ID).putExtra("app", other));
        // The reply goes to org.other's registration action and not to the app's own one.
        await("org.other.JALVELIA_REGISTRATION", 0);
        assertNotNull(RegistrationService.subscribedApps.get(APP_ID));
    }

    @Test
    public void syncBroadcastReachesNoAppWithoutThePermission() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "org.other";
        // org.other is installed and listens from its own package context for the sync action, as
        // another app on the device would.
        shadowOf(app.getPackageManager()).installPackage(other);
        final List<Intent> heard = new ArrayList<Intent>();
        app.createPackageContext("org.other", 0).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.aldelio.pns.sync.parameters"));
        ParametersSyncReceiver.sendSyncBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        // The sync broadcast must reach no receiver in org.other.
        assertTrue(heard.isEmpty());
    }

    @Test
    public void theSharedLogKeepsNoSubscriptionOrPushInClearText() throws Exception {
        // External storage is mounted so the log file under it can be written and read back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field ready = Logger.class.getDeclaredField("fileReady");
        ready.setAccessible(true);
        // Logger keeps fileReady in a static that outlives earlier tests. It is set false here,
        // before anything logs in this test.
        ready.setBoolean(null, false);
        String clientId = registered();
        push.push(APP_ID, "m-1", MESSAGE);
        await(pkg + ".JALVELIA_MESSAGE", 0);
        String log = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "vexio.log").toPath()), "UTF-8");
        // This proves the log holds library output, so the two absence checks below are not
        // passing on an empty file.
        assertTrue(log.contains("PushConnection"));
        assertFalse(log.contains(clientId + ":" + pkg));
        assertFalse(log.contains(new String(MESSAGE)));
    }
}
