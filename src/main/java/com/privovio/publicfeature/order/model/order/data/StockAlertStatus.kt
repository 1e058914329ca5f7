package com.privovio.publicfeature.order.model.order.data

/**
 * Disposition carries the trial matching interval in minutes, so matching it needs is.
 */
sealed class StockAlertStatus {
    // 注意股票
    object Attention : StockAlertStatus()

    // 處置股試撮(n mins)
    data class Disposition(
        val matchingIntervalTimeInMinutes: Int
    ) : StockAlertStatus()
}
