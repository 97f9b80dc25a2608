/*
 * Starts the log-in SDK as a game would before each test: setUp starts StandInServer, builds an
 * Activity, calls MixSDK.login with a callback that appends each successful UserInfo to logins,
 * and blocks until the password dialog shows. Subclasses then call register to create accounts
 * over HTTP, login to submit one and run two seconds of main-looper time, useConfig to change a
 * server setting, and saved to read stored users. The After method closes the float window and all
 * dialogs so none carries into the next test.
 */
package com.norlatro.layout.login;

import static com.norlatro.layout.DialogViews.showing;
import static com.norlatro.layout.DialogViews.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixtalio.taro.server.StandInServer;
import com.lanritra.basicprj.utils.http.HttpToolkit;
import com.lanritra.basicprj.utils.http.NameValuePair;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.callback.LoginCallback;
import com.norlatro.layout.constant.ConstantFlags;
import com.norlatro.layout.data.LoginSession;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.manager.DialogManager;
import com.norlatro.layout.manager.FloatWindowManager;
import com.norlatro.layout.manager.ServiceLauncher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The log-in SDK started as the game starts it, on the stand-in server. */
public abstract class LoginFlowTest {
    protected final List<UserInfo> logins = new ArrayList<>();
    protected Activity activity;
    protected final LoginManager manager = new LoginManager();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // start returns at once when the server already runs, and its maps are static, so settings
        // changed by an earlier test's useConfig are put back here.
        StandInServer.loginConfig.putAll(Map.of("certificationsStatus", "0", "verificationStatus", "0",
                "realNameCheck", "0", "verifyAfterLogin", "0"));
        StandInServer.advert = null;
        ConstantFlags.useJuheAccount = false;
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MixSDK.login(activity, new LoginCallback() {
            public void onLoginSuccess(UserInfo userInfo) {
                logins.add(userInfo);
            }

            public void onLoginCancel() {
            }
        });
        waitFor(() -> showing("密码"));
    }

    @After
    public void closeWhatTheTestOpened() {
        FloatWindowManager.getInstance().hide();
        DialogManager.getInstance().dismissAllDialogs();
    }

    protected static void register(String account, String password) {
        HttpToolkit.doPost("http://127.0.0.1:" + StandInServer.PORT + "/login/register",
                Arrays.asList(new NameValuePair("account", account), new NameValuePair("password", password)));
        // register leaves agreePrivacy at "0"; setting it to "1" on the server record skips the
        // agreement dialog on log-in, and tests that want the dialog set it back.
        StandInServer.loginUsers.get(account).put("agreePrivacy", "1");
    }

    protected void login(String account, String password) {
        manager.loginWithPassword(activity, account, password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected void useConfig(String key, String value) throws Exception {
        StandInServer.loginConfig.put(key, value);
        ServiceLauncher.getInstance().requestUserConfig(activity, null);
        // Polls until the Gson tree of the SDK's fetched LoginSession.getConfig() holds the new
        // value, e.g. realNameCheck "1", not only the server's map.
        waitFor(() -> value.equals(new Gson().toJsonTree(LoginSession.getConfig()).getAsJsonObject().get(key).getAsString()));
    }

    protected UserInfo saved(String key) {
        // Keys are as the SDK stored them, such as "user_acc1"; a missing key gives a null string,
        // which Gson turns into a null UserInfo.
        String json = activity.getSharedPreferences("NorlaTroSDK_Users", Context.MODE_PRIVATE).getString(key, null);
        return new Gson().fromJson(json, UserInfo.class);
    }

}
