/*
 * attaReport only hands a task to the single worker thread. That task adds its record to the
 * shared queue, checks connectivity, and then posts every queued record to the URL stored under
 * the AttaReportUrl setting. A record stays queued until a post for it returns a non-empty body,
 * so the queue builds up across calls. Each task reads the context from AppContext for both the
 * network check and the setting, so setContext has to run before the first task runs.
 */
package com.tencent.open.atta;

import android.text.TextUtils;

import com.lanritra.basicprj.utils.ConfigUtil;
import com.lanritra.basicprj.utils.http.HttpToolkit;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.AppContext;
import com.tencent.open.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends atta report records to the report server on one worker thread. A record that cannot be
 * sent stays queued and goes with the next report.
 */
public class AttaReporter {
    /**
     * Created lazily by getInstance, so all callers share one queue and one worker.
     */
    private static AttaReporter instance;

    /**
     * Copy-on-write: the send loop walks a snapshot, so removing a sent record in the middle of
     * the loop neither skips entries nor throws ConcurrentModificationException.
     */
    private final List<AttaReportItem> reportQueue = new CopyOnWriteArrayList<>();
    /**
     * With one thread, tasks run one at a time in the order they were submitted, and two sends of
     * the queue never overlap.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Synchronized so that two threads making the first call at the same time can't create two
     * reporters with separate queues.
     */
    public static synchronized AttaReporter getInstance() {
        if (instance == null) {
            instance = new AttaReporter();
        }
        return instance;
    }

    /**
     * Returns at once; the record joins the queue only when its task runs on the worker.
     */
    public void attaReport(AttaReportItem record) {
        worker.execute(new ReportTask(this, record));
    }

    static List<AttaReportItem> getReportQueue(AttaReporter reporter) {
        return reporter.reportQueue;
    }

    /**
     * Posts each pending record; a record the server took (a 200 with a body) leaves the queue.
     */
    static void sendPendingReports(AttaReporter reporter) throws Exception {
        // The URL is read again on every send, so a change to the setting takes effect with the
        // next task.
        String url = ConfigUtil.getSetting(AppContext.getContext(), "AttaReportUrl");
        for (AttaReportItem record : reporter.reportQueue) {
            // doPost returns an empty string for a non-200 answer, as the HttpToolkit tests show,
            // so such a record stays queued. A connection failure throws instead, which ends the
            // loop and leaves the remaining records queued. Example: with A and B queued, A gets a
            // 200 with a body and is removed, and B gets a 404 and stays.
            if (!TextUtils.isEmpty(HttpToolkit.doPost(url, record.toNameValuePairs()))) {
                // AttaReportItem keeps Object identity for equality, so this removes exactly this
                // record, even when another record has equal fields.
                reporter.reportQueue.remove(record);
            }
        }
    }

    /**
     * A static nested class, so the task carries its reporter and record as explicit fields.
     */
    private static class ReportTask implements Runnable {
        final AttaReporter reporter;
        final AttaReportItem record;

        ReportTask(AttaReporter reporter, AttaReportItem record) {
            this.reporter = reporter;
            this.record = record;
        }

        @Override
        public void run() {
            // Queued before the network check, so a record made while offline is kept for a later send
            // rather than dropped.
            getReportQueue(reporter).add(record);
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                SLog.i("AttaReporter", "attaReport net disconnect, " + record);
                return;
            }
            // Send failures are only logged and never rethrown from run().
            try {
                // Sends the whole queue, not just this task's record, so records left by earlier
                // offline or failed runs go out too.
                sendPendingReports(reporter);
                return;
            } catch (Exception e) {
                SLog.e("AttaReporter", "Exception", e);
            }
        }
    }
}
