/*
 * Models the single UI event that opens a stock page, carrying lists of stock ids and names plus a
 * selected index.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data

sealed class IndustrialChainStockListUiEvent {

    /**
     * 連結至產業鏈個股的 UI
     */
    data class LinkToIndustrialChainStockPage(
        val stockIds: List<String>,
        val stockNames: List<String>,
        val selectedIndex: Int
    ) : IndustrialChainStockListUiEvent()
}
