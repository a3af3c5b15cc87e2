package com.zalletec.ad.okdownload;

import com.zalletec.ad.okdownload.core.breakpoint.BreakpointInfo;
import com.zalletec.ad.okdownload.core.cause.EndCause;
import com.zalletec.ad.okdownload.core.cause.ResumeFailedCause;

import java.util.List;
import java.util.Map;

/**
 * 将每个回调转发给该任务登记的所有监听器.
 */
class UnifiedListenerForwarder implements DownloadListener {
    /**
     * Events are routed by its realListenerMap, and autoRemoveListenerIdList decides whether
     * listeners stay attached after taskEnd.
     */
    final UnifiedListenerManager manager;

    UnifiedListenerForwarder(UnifiedListenerManager manager) {
        this.manager = manager;
    }

    /**
     * Every callback in this class follows the same pattern. It reads the task's listener array
     * through getThreadSafeArray. A null array means no listener is attached to this task, and the
     * event is dropped. Null entries in the array are skipped, and each remaining listener is
     * called in array order. Keep any new callback consistent with this.
     */
    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.connectEnd(task, blockIndex, responseCode, responseHeaderFields);
        }
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.connectStart(task, blockIndex, requestHeaderFields);
        }
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.connectTrialEnd(task, responseCode, responseHeaderFields);
        }
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.connectTrialStart(task, requestHeaderFields);
        }
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.downloadFromBeginning(task, info, cause);
        }
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.downloadFromBreakpoint(task, info);
        }
    }


    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.fetchEnd(task, blockIndex, contentLength);
        }
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.fetchProgress(task, blockIndex, increaseBytes);
        }
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.fetchStart(task, blockIndex, contentLength);
        }
    }


    /**
     * The cause and realCause values are forwarded unchanged to every listener.
     */
    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.taskEnd(task, cause, realCause);
        }

        // Detach only after every listener has received taskEnd, and only for ids registered for
        // auto removal. Other ids keep their listeners for later runs of the same task.
        if (manager.autoRemoveListenerIdList.contains(task.getId())) {
            manager.detachListener(task.getId());
        }
    }

    @Override
    public void taskStart(DownloadTask task) {
        final DownloadListener[] realListenerArray = UnifiedListenerManager
                .getThreadSafeArray(task, manager.realListenerMap);
        if (realListenerArray == null) return;

        for (DownloadListener l : realListenerArray) {
            if (l != null) l.taskStart(task);
        }
    }
}
