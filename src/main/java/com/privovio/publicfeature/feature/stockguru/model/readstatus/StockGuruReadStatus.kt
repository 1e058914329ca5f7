package com.privovio.publicfeature.feature.stockguru.model.readstatus

/**
 * Sealed, so a `when` over New and Old needs no `else` branch.
 */
sealed class StockGuruReadStatus {
    /**
     * 是新的
     */
    object New : StockGuruReadStatus()

    /**
     * 已讀過
     */
    object Old : StockGuruReadStatus()
}
