package com.zalletec.ad.okdownload;

import java.util.List;

/**
 * Runs the tasks one at a time on the calling thread. Before each task it checks that the context
 * is still started.
 */
class SerialTaskRunner implements Runnable {

    final DownloadContext context;
    final List<DownloadTask> tasks;
    final DownloadListener l;

    SerialTaskRunner(DownloadContext context, List<DownloadTask> tasks, DownloadListener l) {
        this.context = context;
        this.tasks = tasks;
        this.l = l;
    }

    @Override
    public void run() {
        for (DownloadTask task : tasks) {
            // When stopped, queue end is reported with this task's auto-callback setting. The
            // remaining tasks never run.
            if (!context.isStarted()) {
                context.callbackQueueEndOnSerialLoop(task.isAutoCallbackToUIThread());
                return;
            }

            task.execute(l);
        }
    }
}
