/*
 * Saves a single broker account by wrapping it in a one-element list for the view model's update
 * use case, and returns that call's Result without checking it.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount
import kotlin.Result
import kotlin.Unit

/**
 * 儲存券商帳號資訊.
 */
internal suspend fun setBrokerAccount(model: InventoryEditSyncViewModel, request: BrokerAccount): Result<Unit> {
    return model.updateTwBrokerAccountUseCase(
        UpdateTwBrokerAccountUseCase.Request(
            brokerAccountList = listOf(request)
        )
    )
}
