/*
 * Bundles stock id and name lists with a selected index.
 */
package com.privovio.publicfeature.feature.common.model.manager.stockrealtimeobard.data

data class StockRealtimeBoardInputData(
    val stockIds: List<String>,
    val stockNames: List<String>,
    val selectedIndex: Int
)
