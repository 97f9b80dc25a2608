/*
 * Drives ChannelSDK against the MCApi from MCApiFactory, whose public fields set the channel's
 * answer codes and record calls, roles and orders. The game callback records each CallBackAll
 * event by name in results, and actions records role-upload answers, so tests assert exact
 * sequences. Most calls reach the channel only after csdkAppOnCreate and then csdkInit.
 */
package com.lanritra.libs_channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.CallBackAll;
import com.mchsdk.open.MCApi;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelSDKTest {
    private final List<String> results = new ArrayList<>();
    private CsdkLoginBean loginBean;
    /**
     * Each callback appends its own name, and loginSuccess also keeps the bean for later checks.
     */
    private final CallBackAll game = new CallBackAll() {
        public void authSuccess() { results.add("authSuccess"); }
        public void loginSuccess(CsdkLoginBean bean) { loginBean = bean; results.add("loginSuccess"); }
        public void loginFaild(int code, String msg) { results.add("loginFaild"); }
        public void logoutSuccess() { results.add("logoutSuccess"); }
        public void logoutFaild(int code, String msg) { results.add("logoutFaild"); }
        public void paySuccess(String msg) { results.add("paySuccess"); }
        public void payFail(int code, String msg) { results.add("payFail"); }
        public void exit() { results.add("exit"); }
        public void exitFail(int code, String msg) { results.add("exitFail"); }
    };
    private final List<String> actions = new ArrayList<>();
    private MCApi channel;
    private Activity activity;
    private ChannelSDK sdk;

    @Before
    public void setUp() {
        // The channel's codes and record lists are reset before every test so that calls from
        // earlier tests don't leak in.
        channel = MCApiFactory.getMCApi();
        // Login code 1, logout "1" and exit code 1 mean success; the tests change them to -1, "0"
        // and 0 to force failures.
        channel.loginCode = 1;
        channel.logoutCode = "1";
        channel.exitCode = 1;
        channel.paid = false;
        channel.calls.clear();
        channel.roles.clear();
        channel.orders.clear();
        activity = Robolectric.buildActivity(Activity.class).get();
        sdk = new ChannelSDK();
    }

    /**
     * App-level create runs first, then init with the game callback.
     */
    private void init() {
        sdk.csdkAppOnCreate(RuntimeEnvironment.getApplication());
        sdk.csdkInit(activity, game);
    }

    @Test
    public void initAgreesAndFinishesAndOnlyThenLetsCallsReachTheChannel() {
        // Before init, logout, the float view and resume never reach the channel; only
        // onActivityResult is forwarded, and no game callback fires.
        sdk.csdkLogout(activity, null);
        sdk.csdkShowFloatView(activity);
        sdk.csdkOnResume(activity);
        sdk.csdkOnActivityResult(activity, 1, 2, null);
        assertEquals(Collections.singletonList("onActivityResult"), channel.calls);
        assertTrue(results.isEmpty());

        init();
        // Init answers synchronously with authSuccess.
        assertEquals(Collections.singletonList("authSuccess"), results);
        channel.calls.clear();
        sdk.csdkShowFloatView(activity);
        sdk.csdkCloseFloatView(activity);
        sdk.csdkOnResume(activity);
        sdk.csdkOnPause(activity);
        sdk.csdkOnStop(activity);
        sdk.csdkOnDestroy(activity);
        // After init each call maps one to one; showing and closing the float view become
        // startFloating and stopFloating.
        assertEquals(Arrays.asList("startFloating", "stopFloating", "onResume", "onPause", "onStop", "onDestroy"), channel.calls);
    }

    @Test
    public void loginGivesTheChannelAccountOrFails() {
        init();
        // A successful channel login gives mc10001 as both the open id and the user id, along with
        // a non-null token.
        sdk.csdkLogin(activity, null);
        assertEquals("mc10001", loginBean.getOpenId());
        assertEquals("mc10001", loginBean.getUserId());
        assertNotNull(loginBean.getToken());

        // A login code of -1 makes the next login report loginFaild.
        channel.loginCode = -1;
        sdk.csdkLogin(activity, null);
        assertEquals(Arrays.asList("authSuccess", "loginSuccess", "loginFaild"), results);
    }

    @Test
    public void logoutAndSwitchCloseTheFloatViewOrFail() {
        init();
        channel.calls.clear();
        sdk.csdkSwitchAccount(activity, null);
        sdk.csdkLogout(activity, null);
        // Switching account and logging out each stop the float view once.
        assertEquals(Arrays.asList("stopFloating", "stopFloating"), channel.calls);
        // A logout code of "0" reports logoutFaild, and no stopFloating is recorded.
        channel.logoutCode = "0";
        sdk.csdkLogout(activity, null);
        assertEquals(Arrays.asList("authSuccess", "logoutSuccess", "logoutSuccess", "logoutFaild"), results);
    }

    @Test
    public void roleUploadAndPayUseTheOrderThenTheLastRoleThenZero() {
        init();
        sdk.csdkLogin(activity, null);
        PayOrderInfoBean order = new PayOrderInfoBean();
        order.setAmount(6.99);
        order.setProductName("60 gems");
        DeepCreateResponse host = new DeepCreateResponse();
        host.setOrderid("H1");
        // No role has been uploaded yet, so this first order carries role id 0.
        sdk.csdkPay(activity, order, host, null);

        // The type 1 role is sent and answered with code 1 and the channel's message; the type 4
        // role is neither sent nor answered.
        sdk.csdkUpRoleMsg(activity, role(1, "r1", 12), (code, msg) -> actions.add(code + " " + msg));
        sdk.csdkUpRoleMsg(activity, role(4, "r4", 40), (code, msg) -> actions.add(code + " " + msg));
        assertEquals(1, channel.roles.size());
        assertEquals("12", channel.roles.get(0).getRoleLevel());
        assertEquals(Collections.singletonList("1 sdk上传角色回调：上传角色成功"), actions);
        // The second order uses the uploaded role r1 with level 12.
        sdk.csdkPay(activity, order, host, null);
        channel.paid = true;
        // Once a player code is set, it replaces the role id in the order.
        order.setPlayerCode("p9");
        sdk.csdkPay(activity, order, host, null);

        OrderInfo first = channel.orders.get(0);
        // The amount is multiplied by 100, so 6.99 becomes 699.
        assertEquals(699, first.getAmount());
        assertEquals("0", first.getRoleId());
        // The extra parameter is ext- followed by the channel user id, and extendInfo carries the
        // host order id H1.
        assertEquals("ext-mc10001", first.getExtra_param());
        assertEquals("H1", first.getExtendInfo());
        assertEquals("r1", channel.orders.get(1).getRoleId());
        assertEquals("12", channel.orders.get(1).getRoleLevel());
        assertEquals("p9", channel.orders.get(2).getRoleId());
        // The channel records all three orders, but while paid is false the first two report
        // payFail; only the third reports paySuccess.
        assertEquals(Arrays.asList("authSuccess", "loginSuccess", "payFail", "payFail", "paySuccess"), results);
    }

    @Test
    public void exitConfirmedClosesTheFloatViewOrFails() {
        init();
        channel.calls.clear();
        sdk.csdkExit(activity, null);
        channel.exitCode = 0;
        sdk.csdkExit(activity, null);
        // A confirmed exit stops the float view and reports exit; with exitCode 0, exitFail is
        // reported and the float view is not stopped.
        assertEquals(Collections.singletonList("stopFloating"), channel.calls);
        assertEquals(Arrays.asList("authSuccess", "exit", "exitFail"), results);
    }

    /**
     * The role name is built from the id, e.g. name-r1.
     */
    private static RoleInfoBean role(int type, String id, int level) {
        RoleInfoBean role = new RoleInfoBean();
        role.setRole_type(type);
        role.setRole_id(id);
        role.setRole_name("name-" + id);
        role.setRole_level(level);
        return role;
    }
}
