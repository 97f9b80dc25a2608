/*
 * Walks the SDK's login dialogs as a player would, through DialogViews, with LoginFlowTest
 * supplying logins, saved, register and useConfig, and StandInServer recording requests and SMS
 * codes. It checks that each validation toast stops a registration before any request goes out. It
 * also checks that a finished registration passes through the agreement dialog before logins
 * receives the user.
 */
package com.norlatro.layout.login;

import static com.norlatro.layout.DialogViews.click;
import static com.norlatro.layout.DialogViews.input;
import static com.norlatro.layout.DialogViews.showing;
import static com.norlatro.layout.DialogViews.type;
import static com.norlatro.layout.DialogViews.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixtalio.taro.server.StandInServer;
import com.norlatro.layout.data.LoginSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest extends LoginFlowTest {

    private void tickAgreement() {
        // The agreement control is found by its full label.
        click("我已阅读并同意用户协议和隐私政策");
    }

    private int registrations() {
        // The number of register requests the server has seen; comparing it before and after shows
        // that failed validation sent nothing.
        return StandInServer.received("/login/register").size();
    }

    @Test
    public void phoneRegistrationSendsACodeAndLogsTheNewUserIn() throws Exception {
        click("手机注册");
        int sent = registrations();
        // Validation runs in a fixed order: agreement, phone present, phone format, code, then
        // password length, and each failure shows its toast.
        click("注册");
        assertEquals("(MixSDK)请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        tickAgreement();
        click("注册");
        assertEquals("(MixSDK)请输入手机号", ShadowToast.getTextOfLatestToast());
        type("手机号", "12345");
        click("注册");
        assertEquals("(MixSDK)请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type("手机号", "13800138000");
        click("注册");
        assertEquals("(MixSDK)请输入验证码", ShadowToast.getTextOfLatestToast());
        type("验证码", "000000");
        type("密码", "123");
        click("注册");
        assertEquals("(MixSDK)密码须为6-20位", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts above sent a register request.
        assertEquals(sent, registrations());

        click("获取验证码");
        // The countdown label appears after the tap, and the code itself arrives through smsCodes.
        waitFor(() -> showing("59s"));
        waitFor(() -> StandInServer.smsCodes.containsKey("13800138000"));
        type("验证码", StandInServer.smsCodes.get("13800138000"));
        type("密码", "pass1234");
        click("注册");
        // After registering, the agreement dialog has to be accepted before the login is
        // delivered.
        waitFor(() -> showing("用户协议与隐私政策"));
        click("同意");
        waitFor(() -> logins.size() == 1);
        assertEquals("13800138000", logins.get(0).getUserName());
        assertEquals("13800138000", StandInServer.loginUsers.get("13800138000").get("bindingPhone"));
        // A phone registration saves the session under user_ plus the phone number, with login
        // type 1.
        assertEquals(1, saved("user_13800138000").getLoginType());
    }

    @Test
    public void failedCodeSendingResetsTheCountDown() throws Exception {
        // The phone is already registered, so sending the code fails with a toast and the button
        // shows its label again instead of a countdown.
        register("13900139000", "pass1234");
        click("手机注册");
        type("手机号", "13900139000");
        click("获取验证码");
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(showing("获取验证码"));
    }

    @Test
    public void accountRegistrationShowsTheAccountThenBindsAPhoneAndLogsIn() throws Exception {
        click("账号注册");
        tickAgreement();
        type("账号", "1bad");
        click("注册");
        assertEquals("(MixSDK)账号须为字母开头的6-20位字母、数字或下划线", ShadowToast.getTextOfLatestToast());
        type("账号", "player01");
        type("密码", "abc12345");
        LoginSession.setConfig(null); // not loaded yet: no captcha first
        click("注册");
        // The new account and password are shown for the player to note before anything else
        // happens.
        waitFor(() -> showing("账号：player01") && showing("密码：abc12345"));
        click("我已记住");
        waitFor(() -> showing("用户协议与隐私政策"));
        click("同意");
        // The bind-phone offer follows the agreement, and skipping it still completes the login.
        assertTrue(showing("绑定手机，保护账号安全"));
        click("跳过");
        waitFor(() -> logins.size() == 1);
        assertEquals("player01", logins.get(0).getUserName());
    }

    @Test
    public void captchaComesBeforeRegistrationWhenTheConfigSaysSo() throws Exception {
        // With verificationStatus 1, a captcha dialog comes before the register request, and
        // nothing is sent until it is confirmed.
        useConfig("verificationStatus", "1");
        click("账号注册");
        tickAgreement();
        type("账号", "player02");
        type("密码", "abc12345");
        int sent = registrations();
        click("注册");
        assertTrue(showing("请完成安全验证"));
        assertEquals(sent, registrations());
        type("验证码", "q9w8");
        click("确定");
        waitFor(() -> showing("账号：player02"));
    }

    @Test
    public void refusedAgreementReturnsToTheLoginWithTheAccount() throws Exception {
        click("账号注册");
        tickAgreement();
        type("账号", "player03");
        type("密码", "abc12345");
        click("注册");
        waitFor(() -> showing("账号：player03"));
        click("我已记住");
        waitFor(() -> showing("用户协议与隐私政策"));
        // Refusing the agreement returns to the login dialog with the account filled in and no
        // login delivered.
        click("拒绝");
        assertTrue(showing("登录"));
        assertEquals("player03", ((TextView) input("手机号/账号")).getText().toString());
        assertTrue(logins.isEmpty());
    }
}
