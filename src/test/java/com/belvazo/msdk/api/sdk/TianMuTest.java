/*
 * Drives TianMu against StandInServer and OUniApi, whose static fields set the channel's login and
 * payment outcome and record roles and lifecycle calls. Each listener appends a tagged outcome to
 * results in arrival order, and the tests assert on whole sequences by index. Some callbacks
 * arrive synchronously and others on other threads, so waitFor pumps the main looper until the
 * expected count is reached.
 */
package com.belvazo.msdk.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.BusinessParameters;
import com.belvazo.msdk.api.InitBean;
import com.belvazo.msdk.api.MRequestCallBack;
import com.belvazo.msdk.api.MRequestManager;
import com.belvazo.msdk.api.SQResultListener;
import com.ixtalio.taro.SqConfig;
import com.ixtalio.taro.SqConfigReader;
import com.ixtalio.taro.server.StandInServer;
import com.oding.gamesdk.api.OUniApi;
import com.oding.gamesdk.model.params.OUniRoleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TianMuTest {
    /**
     * Every listener callback appends here in arrival order, so an index identifies which outcome
     * came when.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Bundle from the latest success, used to read username and userid after a login.
     */
    private Bundle lastBundle;
    private Activity activity;
    private TianMu tianMu;

    /**
     * Builds a listener tagged with name: success records name:ok and keeps the bundle, and
     * failure records the name with the code, e.g. fail:203.
     */
    private SQResultListener listener(String name) {
        return new SQResultListener() {
            public void onSuccess(Bundle bundle) {
                lastBundle = bundle;
                results.add(name + ":ok");
            }

            public void onFailture(int code, String msg) {
                results.add(name + ":" + code);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        // StandInServer starts before TianMu is built, because later lines of setUp already drive
        // the SDK.
        StandInServer.start();
        // OUniApi keeps its state in static fields that outlive a test, so each test resets the
        // account, the next login outcome, the payment flag, and the recorded roles and calls.
        OUniApi.logoutAccount();
        OUniApi.nextLogin = "success";
        OUniApi.paid = false;
        OUniApi.roles.clear();
        OUniApi.calls.clear();
        activity = Robolectric.buildActivity(Activity.class).get();
        // Init reports synchronously, so results already holds init:ok when each test begins.
        tianMu = new TianMu(activity, new InitBean(), listener("init"));
        tianMu.setBackToGameLoginListener(listener("back"));
    }

    /**
     * Polls up to 200 times at 20 ms each, about 4 s, then requires exactly count results; both
     * too few and too many fail.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(20);
            // Draining the main looper each step lets callbacks that worker threads posted to the
            // main thread actually run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    @Test
    public void configIsReadFromTheGamesXml() throws Exception {
        // Game id, partner and referer are the values read from the game's config XML at startup.
        assertEquals("1001", BelvaZoCore.getInstance().getAppConfig().getGameid());
        assertEquals("7", BelvaZoCore.getInstance().getAppConfig().getPartner());
        assertEquals("taro_official", BelvaZoCore.getInstance().getAppConfig().getRefer());
        // An empty configs root parses to an empty list.
        assertTrue(SqConfigReader.sax2xml(new ByteArrayInputStream("<configs/>".getBytes())).isEmpty());
        // The &amp; entity decodes to &, and an empty element yields an empty string rather than
        // null.
        List<SqConfig> read = SqConfigReader.sax2xml(new ByteArrayInputStream(
                "<configs><config><gameid>10&amp;01</gameid><partner/></config></configs>".getBytes()));
        assertEquals("10&01", read.get(0).getGameid());
        assertEquals("", read.get(0).getPartner());
    }

    @Test
    public void loginIsVerifiedByTheServerOrFails() throws Exception {
        assertEquals(Arrays.asList("init:ok"), results);
        tianMu.login(activity, listener("login"));
        // The login answer comes back after a server round trip, so the test waits for the second
        // result.
        waitFor(2);
        assertEquals("login:ok", results.get(1));
        assertEquals("ouni2001", lastBundle.getString("username"));
        String uid = lastBundle.getString("userid");
        // The logged-in userid is the same value that BusinessParameters reports as the user id.
        assertEquals(uid, new BusinessParameters(activity).getUserId());

        // A second login while logged in reports synchronously through the back-to-login listener;
        // the final count of six shows that the again listener never fires.
        tianMu.login(activity, listener("again"));
        assertEquals("back:ok", results.get(2));
        // Both a failed and a cancelled channel login surface synchronously as code 203.
        OUniApi.nextLogin = "fail";
        tianMu.login(activity, listener("fail"));
        OUniApi.nextLogin = "cancel";
        tianMu.login(activity, listener("cancel"));
        assertEquals(Arrays.asList("fail:203", "cancel:203"), results.subList(3, 5));

        // A token check whose body has only puname is answered by the server, and that answer
        // passed to loginSuccessCallBack ends in failure code 0.
        new MRequestManager(activity).verifyTokenRequst("{\"puname\":\"ouni2001\"}", "", new MRequestCallBack() {
            public void onRequestSuccess(String result) {
                tianMu.loginSuccessCallBack(result, listener("refused"));
            }

            public void onRequestError(String msg) {
                results.add("error");
            }
        }, true);
        // The six results are init, login, back, fail, cancel and refused; an error entry in the
        // last slot would fail the check.
        waitFor(6);
        assertEquals("refused:0", results.get(5));
    }

    @Test
    public void changeAccountLogsOutFirstThenOpensTheLogin() throws Exception {
        // The first call reports only back:ok, synchronously, and the change listener stays
        // silent; the second call completes a login asynchronously as change:ok.
        tianMu.changeAccount(activity, listener("change"));
        assertEquals(Arrays.asList("init:ok", "back:ok"), results);
        tianMu.changeAccount(activity, listener("change"));
        waitFor(3);
        assertEquals("change:ok", results.get(2));
    }

    @Test
    public void payGetsAnOrderFromTheServerAndReportsTheRoleWhenPaid() throws Exception {
        tianMu.login(activity, listener("login"));
        waitFor(2);
        // With paid false, the order request still goes to the server, but the channel payment
        // then fails with 203.
        tianMu.pay(activity, "1001", "60 gems", "6", "s1", "Server 1", "gems", "r1", "Hero", 12, 6f, 60, listener("pay"));
        waitFor(3);
        assertEquals("pay:203", results.get(2));
        OUniApi.paid = true;
        // Once paid is true, the channel payment succeeds and carries the server's order id M2 and
        // the logged-in username.
        tianMu.pay(activity, "1001", "60 gems", "6", "s1", "Server 1", "gems", "r1", "Hero", 12, 6f, 60, listener("pay"));
        waitFor(4);
        assertEquals("pay:ok", results.get(3));
        assertEquals("M2", OUniApi.payments.get(OUniApi.payments.size() - 1).getOrderid());
        assertEquals("ouni2001", OUniApi.payments.get(OUniApi.payments.size() - 1).getUsername());
        // Only the paid order reported a role, and it carried the level 12 passed to pay.
        assertEquals(1, OUniApi.roles.size());
        assertEquals(12, OUniApi.roles.get(0).getRoleLevel());
    }

    @Test
    public void roleReportsCarryTheirSubmitTypeAndParsedLevel() {
        // Submit, create and upgrade become submit types 2, 1 and 3, and a level that is not a
        // number, such as empty or abc, is reported as 0.
        tianMu.submitRoleInfo(role("12"));
        tianMu.creatRoleInfo(role(""));
        tianMu.upgradeRoleInfo(role("abc"));
        // Each row holds the expected submit type and level for the report at that index.
        int[][] expected = {{2, 12}, {1, 0}, {3, 0}};
        for (int i = 0; i < 3; i++) {
            OUniRoleInfo reported = OUniApi.roles.get(i);
            assertEquals(expected[i][0], reported.getSubmitType());
            assertEquals(expected[i][1], reported.getRoleLevel());
            assertEquals("r1", reported.getRoleId());
        }
    }

    @Test
    public void logoutExitsAndLifecycleReachesTheChannel() {
        // Logout reports synchronously through the exit listener.
        tianMu.logout(activity, listener("exit"));
        assertEquals(Arrays.asList("init:ok", "exit:ok"), results);
        tianMu.onStart();
        tianMu.onResume();
        tianMu.onPause();
        tianMu.onStop();
        tianMu.onRestart();
        tianMu.onNewIntent(null);
        tianMu.onActivityResult(1, 2, null);
        tianMu.onDestroy();
        // onCreate comes first even though the test never calls it, so building TianMu forwards
        // it. Each lifecycle call then reaches OUniApi once, in the order it was made.
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult", "onDestroy"), OUniApi.calls);
    }

    @Test
    public void businessParametersComeFromConfigRoleManifestAndDevice() {
        // The server and role fields are read from the last submitted role.
        tianMu.submitRoleInfo(role("3"));
        BusinessParameters params = new BusinessParameters(activity);
        assertEquals("1001", params.getGid());
        assertEquals("7", params.getPid());
        assertEquals("taro_official", params.getReferer());
        assertEquals("s1", params.getServerId());
        assertEquals("Server 1", params.getServerName());
        assertEquals("r1", params.getRoleId());
        assertEquals("Hero", params.getRoleName());
        // Name, package and versions come from the app manifest, and country and network type from
        // the test device.
        assertEquals("Taro", params.getGameName());
        assertEquals("com.ixtalio.taro", params.getPackageName());
        assertEquals("1.0.0", params.getVersionName());
        assertEquals("1", params.getVersionCode());
        assertEquals("US", params.getCountry());
        assertEquals("mobile", params.getNetworkType());
        // The device id equals ANDROID_ID read from secure settings.
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), params.getDeviceId());
    }

    /**
     * Fixed ids and names with only the level varied. The map is a mutable HashMap copy because
     * Map.of is immutable and roleLevel is added afterwards.
     */
    private static HashMap<String, String> role(String level) {
        HashMap<String, String> info = new HashMap<>(Map.of("roleId", "r1", "roleName", "Hero",
                "serverId", "s1", "serverName", "Server 1"));
        info.put("roleLevel", level);
        return info;
    }
}
