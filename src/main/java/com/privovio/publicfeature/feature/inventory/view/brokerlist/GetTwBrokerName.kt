/*
 * Gives BrokerListViewModel a suspend lookup of one Taiwan-stock broker's name by its id.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerNameUseCase

/**
 * 取得券商名字(台股)
 *
 * @param brokerId 券商id
 *
 * @return [Result]<[GetTwBrokerNameUseCase.Response]>
 */
suspend fun BrokerListViewModel.getTwBrokerName(brokerId: String): Result<GetTwBrokerNameUseCase.Response> {
    // The id is wrapped in a Target request type, which asks about that single broker; the Result
    // passes through unchanged.
    return getTwBrokerNameUseCase.invoke(
        request = GetTwBrokerNameUseCase.Request(
            GetTwBrokerNameUseCase.Request.Type.Target(
                brokerId = brokerId
            )
        )
    )
}
