package com.tencent.open.atta;

import com.tencent.open.log.SLog;
import com.tencent.open.utils.AppContext;
import com.tencent.open.utils.NetworkUtils;

class AttaReporter$1
  implements Runnable
{
  final AttaReporter val$reporter;
  final AttaReportItem val$record;

  AttaReporter$1(AttaReporter reporter, AttaReportItem record)
  {
    this.val$reporter = reporter;
    this.val$record = record;
  }

  @Override
  public void run()
  {
    // Queued before the network check, so a record made while offline is kept for a later send
    // rather than dropped.
    AttaReporter.getReportQueue(this.val$reporter).add(this.val$record);
    if (!NetworkUtils.isNetworkAvailable(AppContext.getContext()))
    {
      SLog.i("AttaReporter", "attaReport net disconnect, " + String.valueOf(this.val$record));
      return;
    }
    // Send failures are only logged and never rethrown from run().
    try
    {
      AttaReporter.sendPendingReports(this.val$reporter);
      return;
    }
    catch (Exception localException)
    {
      SLog.e("AttaReporter", "Exception", localException);
    }
  }
}
