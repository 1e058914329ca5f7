/*
 * Looks up one broker's name through the view model's use case by passing the id as a Target
 * request; callers read the name from brokerNameMap by that id.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync

import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase
import kotlin.Result

/**
 * 取得券商名稱
 */
internal suspend fun brokerName(model: InventoryEditSyncViewModel, brokerId: String): Result<GetTwBrokerNameUseCase.Response> {
    return model.getTwBrokerNameUseCase(
        request = GetTwBrokerNameUseCase.Request(
            type = GetTwBrokerNameUseCase.Request.Type.Target(
                brokerId = brokerId
            )
        )
    )
}
