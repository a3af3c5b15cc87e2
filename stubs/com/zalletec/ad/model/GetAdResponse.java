// Stand-in for the Zalletec ad SDK's ad response: holds one ad.
package com.zalletec.ad.model;

public class GetAdResponse {

    private final ZalletecAd rows;

    public GetAdResponse(ZalletecAd rows) {
        this.rows = rows;
    }

    public ZalletecAd getRows() {
        return rows;
    }
}
