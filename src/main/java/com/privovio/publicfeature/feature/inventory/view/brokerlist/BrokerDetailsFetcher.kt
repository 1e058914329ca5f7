/*
 * Runs the view model's broker-list use case and returns its Result unchanged.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.GetTwBrokerListUseCase

internal suspend fun BrokerListViewModel.fetchBrokerDetails(): Result<GetTwBrokerListUseCase.Response> {
    return getTwBrokerListUseCase()
}
