/*
 * Sealed read-state hierarchy of New, whose single shown case is MorningInformation, plus Old and
 * None, so a when expression can cover every case exhaustively.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.inmarket.data

sealed class IndexGuruInMarketReadStatus {
    /**
     * 新新聞
     */
    sealed class New : IndexGuruInMarketReadStatus() {
        /**
         * 晨報
         */
        object MorningInformation : New()
    }

    /**
     * 舊新聞
     */
    object Old : IndexGuruInMarketReadStatus()

    /**
     * 無新聞
     */
    object None : IndexGuruInMarketReadStatus()
}
