/*
 * Gives BrokerListViewModel a suspend call that saves one Taiwan-stock broker account.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.account.UpdateTwBrokerAccountUseCase
import com.privovio.publicfeature.domain.usecase.broker.data.BrokerAccount

/**
 * 設定券商帳號
 *
 * @param pocketBrokerAccount [BrokerAccount]
 *
 * @return  [Result]<Unit>
 */
suspend fun BrokerListViewModel.setBrokerAccount(pocketBrokerAccount: BrokerAccount): Result<Unit> {
    // The update use case takes a list, so the single account goes in a one-element list; the
    // Result passes through for the caller to check.
    return updateTwBrokerAccountUseCase.invoke(
        request = UpdateTwBrokerAccountUseCase.Request(
            brokerAccountList = listOf(pocketBrokerAccount)
        )
    )
}
