package com.privovio.publicfeature.feature.stockguru.model.manager.importinventory

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.contract.InventoryEditContract

/**
 * The import page the stock guru manager opens unless its builder is handed another: the inventory
 * edit page, with the broker left for the user to pick. The result reports whether the inventory changed.
 */
class DefaultInventoryStockGuruImportContractImpl : InventoryStockGuruImportContract() {

    private val editContract = InventoryEditContract()

    override fun createIntent(context: Context, input: Unit): Intent {
        return editContract.createIntent(
            context,
            InventoryEditContract.ExtraData(
                broker = InventoryBroker(brokerId = "", subBrokerId = "", brokerName = ""),
                canSelectBroker = true,
                isOpenAddManuallyDialog = false
            )
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): InventoryStockGuruImportResultData {
        return InventoryStockGuruImportResultData(
            isModify = editContract.parseResult(resultCode, intent)?.isModify == true
        )
    }
}
