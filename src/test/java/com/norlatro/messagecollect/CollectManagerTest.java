/*
 * Checks that CollectManager passes events to AppLog only after init: before it nothing is
 * recorded, and init starts AppLog with the config's app id and the given channel. A second
 * process start is imitated by clearing the singleton, after which onAppCreate starts AppLog again
 * with the saved channel and events flow through.
 */
package com.norlatro.messagecollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.applog.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollectManagerTest {

    @Test
    public void eventsReachAppLogOnlyAfterInitWithTheConfigsAppIdAndTheSavedKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CollectManager manager = CollectManager.getInstance();
        manager.onAppCreate(context);
        manager.onEventRegister("phone", true);
        // An event before init is dropped, not queued: it never appears in the final events list.
        assertTrue(AppLog.events.isEmpty());

        manager.init(context, "channel-7");
        assertEquals("10086", AppLog.initConfig.appId);
        assertEquals("channel-7", AppLog.initConfig.channel);

        // The next run of the game: onAppCreate starts collection with the saved key.
        Field instance = CollectManager.class.getDeclaredField("mCollectManager");
        instance.setAccessible(true);
        // Clearing mCollectManager makes getInstance build a new manager; nulling initConfig
        // proves the assertion below comes from this onAppCreate.
        instance.set(null, null);
        AppLog.initConfig = null;
        manager = CollectManager.getInstance();
        manager.onAppCreate(context);
        assertEquals("channel-7", AppLog.initConfig.channel);

        manager.setUserUniqueID("u1");
        manager.onEventRegister("phone", true);
        manager.onEventLogin("password", false);
        manager.onEventPurchase("gem", "60 gems", "p1", 1, "wx", true, 6);
        manager.onResume(activity);
        manager.onPause(activity);
        assertEquals("u1", AppLog.userUniqueId);
        // The manager's fifth purchase argument lands in the stub's price slot and "¥" is added as
        // currency.
        assertEquals(Arrays.asList("register:phone:true", "login:password:false",
                "purchase:gem:60 gems:p1:1:wx:¥:true:6", "resume:Activity", "pause:Activity"), AppLog.events);
    }
}
