package com.zalletec.ad.okdownload.core.download;

/**
 * Runnable that releases the chain's connection when it is run.
 */
class ConnectionReleaser implements Runnable {
    final DownloadChain chain;

    ConnectionReleaser(DownloadChain chain) {
        this.chain = chain;
    }

    @Override
    public void run() {
        chain.releaseConnection();
    }
}
