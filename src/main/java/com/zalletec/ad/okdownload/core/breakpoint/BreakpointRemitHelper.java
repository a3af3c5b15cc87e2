package com.zalletec.ad.okdownload.core.breakpoint;

class BreakpointRemitHelper {
    private final RemitSyncExecutor executor;
    long delayMillis;

    BreakpointRemitHelper(RemitSyncExecutor.Options options) {
        this(new RemitSyncExecutor(options));
    }

    BreakpointRemitHelper(RemitSyncExecutor executor) {
        this.executor = executor;
        // The default delay for delaySync is 1500 ms.
        this.delayMillis = 1500;
    }

    void removeInfo(int id) {
        executor.removePostWithId(id);
        executor.postRemoveInfo(id);
    }

    /**
     * 将该 id 的信息同步到数据库中.
     */
    void syncToDatabase(int id) {
        // Drop any pending post for this id first, so an earlier delayed sync cannot run after
        // this one.
        executor.removePostWithId(id);
        try {
            if (executor.isFreeToDatabase(id)) return;

            executor.postSync(id);
        } finally {
            // This runs even on the early return, so the free-id mark is posted for removal on
            // both paths.
            executor.postRemoveFreeId(id);
        }

    }

    /**
     * @return {@code true} 表示该 id 尚不能直接写入数据库。
     */
    boolean needsDatabaseSync(int id) {
        return !executor.isFreeToDatabase(id);
    }

    /**
     * 将该 id 的信息延时同步到数据库中.
     */
    void delaySync(int id) {
        // Any pending post for this id is replaced, so repeated calls push the sync back by
        // delayMillis.
        executor.removePostWithId(id);
        executor.postSyncInfoDelay(id, delayMillis);
    }

}
