/*
 * Gives BrokerListViewModel a suspend call that records the user's consent for one broker.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

import com.privovio.publicfeature.domain.usecase.broker.consent.SignBrokerConsentUseCase

/**
 * 同意領取庫存
 *
 * @param brokerId 券商id
 *
 * @return [Result]<Unit>
 */
suspend fun BrokerListViewModel.signBrokerConsent(brokerId: String): Result<Unit> {
    // The broker id is the only value given to the request, and the Result comes back unchanged.
    return signBrokerConsentUseCase.invoke(
        request = SignBrokerConsentUseCase.Request(brokerId)
    )
}
