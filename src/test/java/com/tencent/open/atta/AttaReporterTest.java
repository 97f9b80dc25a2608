/*
 * Checks that AttaReporter keeps a report made with no active network and sends it, ahead of the
 * new one, with the next report made online. Connectivity is switched through the Robolectric
 * shadow of ConnectivityManager, and forms reaching StandInServer's /atta/report path are counted
 * from their size before the test, since that list is static. waitUntil polls because the queue
 * changes after attaReport returns.
 */
package com.tencent.open.atta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.ixtalio.taro.server.StandInServer;
import com.tencent.open.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AttaReporterTest {

    @Test
    public void offlineRecordStaysQueuedAndGoesWithTheNextOnlineReport() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        AttaReporter reporter = AttaReporter.getInstance();
        List<Map<String, String>> sent = StandInServer.received("/atta/report");
        int before = sent.size();

        // Kept so the online state can be restored later.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        reporter.attaReport(new AttaReportItem(Collections.singletonMap("act", "offline")));
        // Waits on the queue, not the server, since nothing is sent while offline.
        waitUntil(() -> AttaReporter.getReportQueue(reporter).size() == 1);
        assertEquals(before, sent.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        reporter.attaReport(new AttaReportItem(Collections.singletonMap("act", "online")));
        waitUntil(() -> AttaReporter.getReportQueue(reporter).isEmpty());
        assertEquals(before + 2, sent.size());
        assertEquals("offline", sent.get(before).get("act"));
        assertEquals("online", sent.get(before + 1).get("act"));
    }

    /**
     * Up to 200 polls 25 ms apart, about five seconds; the final assert fails the test if the
     * condition never held.
     */
    static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
