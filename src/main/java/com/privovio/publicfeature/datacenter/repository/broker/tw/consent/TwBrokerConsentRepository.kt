package com.privovio.publicfeature.datacenter.repository.broker.tw.consent

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerConsent

/**
 * tw broker consent repository
 */
interface TwBrokerConsentRepository {
    /**
     * get tw broker consents by user id
     */
    suspend fun getConsents(userId: String): Result<List<RepoBrokerConsent>>

    /**
     * sign consent by user id
     */
    suspend fun signConsent(userId: String, brokerId: String): Result<Unit>
}
