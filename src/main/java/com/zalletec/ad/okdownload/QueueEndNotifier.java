package com.zalletec.ad.okdownload;

/**
 * Wraps the queue-end callback as a Runnable so it can be posted.
 */
class QueueEndNotifier implements Runnable {
    final DownloadContext context;

    QueueEndNotifier(DownloadContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.contextListener.queueEnd(context);
    }
}
