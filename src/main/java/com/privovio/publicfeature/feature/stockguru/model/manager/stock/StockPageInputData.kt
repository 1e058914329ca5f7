/*
 * Input for StockPageContract to open one stock's page; the event signal type may be null.
 */
package com.privovio.publicfeature.feature.stockguru.model.manager.stock

import androidx.annotation.Keep
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType

@Keep
data class StockPageInputData(
    val stockId: String,
    val stockName: String,
    val stockEventSignalType: StockEventSignalType?
)
