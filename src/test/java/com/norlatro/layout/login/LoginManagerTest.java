/*
 * Drives the log-in SDK through its dialogs against StandInServer, one test per path: password
 * log-in, empty fields and cancel, the captcha after repeated refusals, an account being
 * cancelled, the agreement, real-name checks before and after log-in, third-party and box tokens,
 * and the launch advert. Each test uses its own account names because the server keeps accounts in
 * static maps for the whole run. Outcomes are read from logins, filled by the callback
 * LoginFlowTest passes to MixSDK.login, and from the forms StandInServer.received recorded.
 */
package com.norlatro.layout.login;

import static com.norlatro.layout.DialogViews.click;
import static com.norlatro.layout.DialogViews.input;
import static com.norlatro.layout.DialogViews.page;
import static com.norlatro.layout.DialogViews.showing;
import static com.norlatro.layout.DialogViews.type;
import static com.norlatro.layout.DialogViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtalio.taro.server.StandInServer;
import com.norlatro.layout.constant.ConstantFlags;
import com.norlatro.layout.data.LoginSession;
import com.norlatro.layout.dialog.advert.AdvertDialog;
import com.norlatro.layout.manager.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest extends LoginFlowTest {

    @Test
    public void passwordLoginFromTheDialogCompletesAndStartsTheServices() throws Exception {
        register("acc1", "pass1");
        // With an advert set, the /login/advert answer has state 1 and the advert dialog is
        // expected once the log-in completes.
        StandInServer.advert = Map.of("title", "新服开启", "content", "今晚八点", "url", "");
        type("手机号/账号", "acc1");
        type("密码", "pass1");
        click("登录");
        assertTrue(showing("acc1 正在登录..."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> logins.size() == 1);
        assertEquals("acc1", logins.get(0).getUserName());
        // StandInServer issues a new token on every log-in, so this matches only the token of this
        // log-in.
        assertEquals(StandInServer.loginUsers.get("acc1").get("token"), logins.get(0).getToken());
        // A password log-in is stored under "user_" plus the account with login type 1; the token
        // tests below expect 4 and 3.
        assertEquals(1, saved("user_acc1").getLoginType());
        assertTrue(FloatWindowManager.getInstance().isShowing());
        // Advert, notice and user data come back from separate requests, so all three are awaited
        // together.
        waitFor(() -> showing("新服开启") && "欢迎来到游戏".equals(LoginSession.getNotice())
                && LoginSession.getUserData() != null);
    }

    @Test
    public void emptyFieldsWrongPasswordAndCancelReturnToTheLogin() throws Exception {
        register("acc2", "pass2");
        int sent = StandInServer.received("/login/passwordLogin").size();
        click("登录");
        assertEquals("(MixSDK)请输入手机号/账号", ShadowToast.getTextOfLatestToast());
        type("手机号/账号", "acc2");
        click("登录");
        assertEquals("(MixSDK)请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StandInServer.received("/login/passwordLogin").size());

        login("acc2", "wrong");
        waitFor(() -> showing("密码") && "acc2".equals(input("手机号/账号").getText().toString()));
        assertEquals(sent + 1, StandInServer.received("/login/passwordLogin").size());

        manager.loginWithPassword(activity, "acc2", "pass2");
        click("取消");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(showing("密码"));
        // The count still at sent + 1 shows the log-in cancelled from its progress dialog was
        // never sent.
        assertEquals(sent + 1, StandInServer.received("/login/passwordLogin").size());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void repeatedRefusalsAskForACaptchaSentWithTheConfigsScene() throws Exception {
        register("acc3", "pass3");
        login("acc3", "bad");
        waitFor(() -> showing("密码"));
        login("acc3", "bad");
        waitFor(() -> showing("密码"));
        // The server counts refusals 1, 2, 3; the third answers inLimit "1" because 3 reaches
        // REFUSALS_BEFORE_CAPTCHA, and the SDK asks for the captcha.
        login("acc3", "bad");
        waitFor(() -> showing("请完成安全验证"));
        click("取消");
        assertTrue(showing("密码"));

        // The right password is refused too while refusals stays at 3 and no ticket comes with it,
        // so the captcha dialog returns.
        login("acc3", "pass3");
        waitFor(() -> showing("请完成安全验证"));
        // The server takes any non-empty ticket whose scene equals its config's, here "login"; the
        // success then resets refusals to 0.
        type("验证码", "7x3k");
        click("确定");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> logins.size() == 1);
        List<Map<String, String>> sent = StandInServer.received("/login/passwordLogin");
        assertEquals("7x3k", sent.get(sent.size() - 1).get("ticket"));
        assertEquals("login", sent.get(sent.size() - 1).get("scene"));
    }

    @Test
    public void cancellationIsUndoneOrReturnsToTheLogin() throws Exception {
        register("acc4", "pass4");
        StandInServer.loginUsers.get("acc4").put("cancellationStatus", "1");
        login("acc4", "pass4");
        waitFor(() -> showing("该账号正在注销中"));
        click("返回登录");
        assertTrue(showing("密码"));
        assertEquals("acc4", input("手机号/账号").getText().toString());

        login("acc4", "pass4");
        waitFor(() -> showing("该账号正在注销中"));
        click("撤销注销");
        waitFor(() -> logins.size() == 1);
        // Undoing sends /login/cancelLogoff, the only route that sets cancellationStatus back to
        // "0" for an existing account.
        assertEquals("0", StandInServer.loginUsers.get("acc4").get("cancellationStatus"));
    }

    @Test
    public void agreementIsAgreedOrReturnsToTheLogin() throws Exception {
        register("acc5", "pass5");
        // Undoes the "1" that register set, so this account's log-ins stop at the agreement
        // dialog; no server route sets it back to "1".
        StandInServer.loginUsers.get("acc5").put("agreePrivacy", "0");
        login("acc5", "pass5");
        waitFor(() -> showing("用户协议与隐私政策"));
        assertEquals("http://127.0.0.1:18080/login/agreementPage", shadowOf(page()).getLastLoadedUrl());
        click("拒绝");
        assertTrue(showing("密码"));
        assertTrue(logins.isEmpty());

        login("acc5", "pass5");
        waitFor(() -> showing("用户协议与隐私政策"));
        click("同意");
        waitFor(() -> logins.size() == 1);
    }

    @Test
    public void realNameBeforeLoginCompletesWhenVerifiedOrMayBeRefused() throws Exception {
        useConfig("realNameCheck", "1");
        register("acc6", "pass6");
        // With isIdVerified "2" the log-in completes with no real-name dialog, while acc7, left at
        // its registered "0", gets the dialog.
        StandInServer.loginUsers.get("acc6").put("isIdVerified", "2");
        login("acc6", "pass6");
        waitFor(() -> logins.size() == 1);

        register("acc7", "pass7");
        login("acc7", "pass7");
        waitFor(() -> showing("请完成实名认证"));
        assertEquals(1, logins.size());
        // With certificationsStatus still "0" the dialog can be put off and the log-in still
        // reaches the callback.
        click("稍后认证");
        waitFor(() -> logins.size() == 2);

        useConfig("certificationsStatus", "1");
        login("acc7", "pass7");
        waitFor(() -> showing("请完成实名认证"));
        // The test leaves the dialog by its back button, which returns to the log-in with no new
        // callback.
        click("返回");
        assertTrue(showing("密码"));
        login("acc7", "pass7");
        waitFor(() -> showing("请完成实名认证"));
        type("真实姓名", "张三");
        // The server accepts 17 digits then a digit or X, and sets isIdVerified to "1".
        type("身份证号", "11010519491231002X");
        click("提交");
        waitFor(() -> logins.size() == 3);
        assertEquals("1", StandInServer.loginUsers.get("acc7").get("isIdVerified"));
    }

    @Test
    public void realNameAfterLoginRefusedWhenRequiredLogsOut() throws Exception {
        useConfig("realNameCheck", "1");
        useConfig("verifyAfterLogin", "1");
        useConfig("certificationsStatus", "1");
        register("acc8", "pass8");
        login("acc8", "pass8");
        // With verifyAfterLogin the callback fires first and the dialog follows, before the float
        // window is shown.
        waitFor(() -> logins.size() == 1 && showing("请完成实名认证"));
        assertFalse(FloatWindowManager.getInstance().isShowing());
        click("返回");
        // Backing out of a required check after log-in clears the session's user and returns to
        // the log-in.
        assertNull(LoginSession.getUserInfo());
        assertTrue(showing("密码"));
    }

    @Test
    public void thirdPartyAndBoxTokensLogInAndAreSavedWithTheirTypes() throws Exception {
        ConstantFlags.useJuheAccount = true;
        // The server creates wx_acc on its first token log-in with agreePrivacy "0", so the
        // agreement dialog follows.
        manager.loginWithAccountToken(activity, "wx", "auth-1", "tp-token", "wx_acc", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> showing("用户协议与隐私政策"));
        click("同意");
        waitFor(() -> logins.size() == 1);
        // With useJuheAccount on, the game gets the "jh_" name from the answer's juhe part, not
        // the account name.
        assertEquals("jh_wx_acc", logins.get(0).getUserName());
        assertEquals(4, saved("third_wx_acc").getLoginType());

        // Every log-in replaces boxToken on the server, so it is read between the first log-in and
        // the box log-in.
        String boxToken = StandInServer.loginUsers.get("wx_acc").get("boxToken");
        manager.loginWithBoxToken(activity, boxToken, "wx_acc");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> showing("用户协议与隐私政策"));
        click("同意");
        waitFor(() -> logins.size() == 2);
        assertEquals(3, saved("user_wx_acc").getLoginType());
        assertEquals(boxToken, saved("user_wx_acc").getBoxToken());
    }

    @Test
    public void advertIsShownWhenTheServerHasOneAndDismissCancelsIt() throws Exception {
        StandInServer.advert = Map.of("title", "限时礼包", "content", "登录即送", "url", "");
        AdvertDialog dialog = new AdvertDialog(activity);
        manager.loadAdvert(dialog);
        waitFor(() -> dialog.isShowing() && showing("限时礼包"));

        int sent = StandInServer.received("/login/advert").size();
        AdvertDialog cancelled = new AdvertDialog(activity);
        manager.loadAdvert(cancelled);
        manager.dismissAdvert();
        // The cancelled advert's request still reaches the server; the sleep and idle let its
        // answer reach the main thread before the check.
        waitFor(() -> StandInServer.received("/login/advert").size() == sent + 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
    }
}
