/*
 * Lets the custom group feature pick one stock through the single-purpose select-commodity
 * contract. It is set up exactly like the inventory stock picker in this package: emerging stocks
 * are allowed and rows have no trailing action.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.searchstock.SearchStockContract
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeSelectCommodityContract

/**
 * 自選股選股：開啟SinglePurposeSearchCommodityActivity選取一檔股票的contract
 */
internal class BrokerKSearchStockContract : SearchStockContract() {
    private val selectCommodityContract = SinglePurposeSelectCommodityContract()

    override fun createIntent(context: Context, input: Unit): Intent {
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
        // Only stockId and stockName reach the custom group feature, and ?.let passes a null pick
        // straight through.
        return selectCommodityContract.parseResult(resultCode, intent)?.let {
            ResultData(stockId = it.stockId, stockName = it.stockName)
        }
    }
}
