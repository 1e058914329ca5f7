/*
 * Lets the inventory feature start the pocket import through PocketImportInventoryContract and
 * reduces that contract's result to a single login flag.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.inventory.model.manager.pocket.PublicFeatureInventoryPocketImportContract
import com.privovio.publicfeature.order.application.pocket.tw.view.importinventory.contract.PocketImportInventoryContract

/**
 * 庫存匯入：開啟PocketImportInventoryActivity登入口袋證券的contract
 */
internal class BrokerKInventoryPocketImportContract : PublicFeatureInventoryPocketImportContract() {
    private val pocketImportInventoryContract = PocketImportInventoryContract()

    override fun createIntent(context: Context, input: Unit): Intent {
        // The inventory input is Unit, so the import page always gets a default ExtraData.
        return pocketImportInventoryContract.createIntent(context, PocketImportInventoryContract.ExtraData())
    }

    /**
     * A page closed without signing in gives isLoginSuccess false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData {
        val resultData = pocketImportInventoryContract.parseResult(resultCode, intent)
        // The == true comparison turns a null result, as well as a false flag, into false.
        return ResultData(isLoginSuccess = resultData?.isLoginSuccess == true)
    }
}
