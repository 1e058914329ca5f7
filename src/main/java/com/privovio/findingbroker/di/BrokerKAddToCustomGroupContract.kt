/*
 * Adapts the custom group feature's add-to-group contract to the single-purpose search screen.
 * createIntent copies the group id, group name and commodity ids into that screen's input and lets
 * its contract build the intent; parseResult reads nothing back.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.addtocustomgroup.AddToCustomGroupContract
import com.privovio.publicfeature.feature.search.screen.singlepurpose.contract.SinglePurposeAddToCustomGroupContract

/**
 * 自選股加入個股：開啟SinglePurposeSearchCommodityActivity加入自選股的contract
 */
internal class BrokerKAddToCustomGroupContract : AddToCustomGroupContract() {
    /**
     * Created once per contract and reused for every launch.
     */
    private val addToCustomGroupContract = SinglePurposeAddToCustomGroupContract()

    override fun createIntent(context: Context, input: InputData): Intent {
        return addToCustomGroupContract.createIntent(
            context,
            SinglePurposeAddToCustomGroupContract.InputData(
                groupId = input.groupId,
                groupName = input.groupName,
                commodityIds = input.commodityIds
            )
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
