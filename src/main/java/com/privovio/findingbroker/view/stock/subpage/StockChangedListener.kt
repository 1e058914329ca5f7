package com.privovio.findingbroker.view.stock.subpage

import com.privovio.findingbroker.view.stock.StockPageBundle

/**
 * A stock page's sub-page, told when the page's stock (or its brokers) changes.
 */
interface StockChangedListener {
    fun onStockChanged(bundle: StockPageBundle)
}
