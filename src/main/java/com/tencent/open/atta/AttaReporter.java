package com.tencent.open.atta;

import android.text.TextUtils;

import com.lanritra.basicprj.utils.ConfigUtil;
import com.lanritra.basicprj.utils.http.HttpToolkit;
import com.tencent.open.utils.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends atta report records to the report server on one worker thread. A record that cannot be
 * sent stays queued and goes with the next report. No anonymous class may stand in this file:
 * javac would name it AttaReporter$1, the name of the reporting task.
 */
public class AttaReporter {
    private static AttaReporter instance;

    private final List<AttaReportItem> reportQueue = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized AttaReporter getInstance() {
        if (instance == null) {
            instance = new AttaReporter();
        }
        return instance;
    }

    public void attaReport(AttaReportItem record) {
        worker.execute(new AttaReporter$1(this, record));
    }

    static List<AttaReportItem> getReportQueue(AttaReporter reporter) {
        return reporter.reportQueue;
    }

    /**
     * Posts each pending record; a record the server took (a 200 with a body) leaves the queue.
     */
    static void sendPendingReports(AttaReporter reporter) throws Exception {
        String url = ConfigUtil.getSetting(AppContext.getContext(), "AttaReportUrl");
        for (AttaReportItem record : reporter.reportQueue) {
            if (!TextUtils.isEmpty(HttpToolkit.doPost(url, record.toNameValuePairs()))) {
                reporter.reportQueue.remove(record);
            }
        }
    }
}
