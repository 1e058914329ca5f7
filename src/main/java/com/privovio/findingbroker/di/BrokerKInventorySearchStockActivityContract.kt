/*
 * Lets the inventory feature pick one stock through the single-purpose select-commodity contract.
 * createIntent asks for the same setup on every launch, and parseResult keeps only the id and name
 * of the stock that was picked.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.inventory.model.manager.searchstock.PublicFeatureSearchStockActivityContract
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract

/**
 * 庫存選股：開啟SinglePurposeSearchCommodityActivity選取一檔股票的contract
 */
internal class BrokerKInventorySearchStockActivityContract : PublicFeatureSearchStockActivityContract() {
    private val selectCommodityContract = SinglePurposeSelectCommodityContract()

    override fun createIntent(context: Context, input: Unit): Intent {
        // Emerging stocks are allowed and rows get no trailing action; the Unit input leaves
        // nothing to vary per launch.
        return selectCommodityContract.createIntent(
            context,
            SinglePurposeSelectCommodityContract.InputData(
                supportEmerging = true,
                itemTrailingAction = SearchItemTrailingAction.None
            )
        )
    }

    /**
     * Null when no stock was picked.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        // Any other fields of the picker's result are dropped.
        return selectCommodityContract.parseResult(resultCode, intent)?.let {
            ResultData(stockId = it.stockId, stockName = it.stockName)
        }
    }
}
