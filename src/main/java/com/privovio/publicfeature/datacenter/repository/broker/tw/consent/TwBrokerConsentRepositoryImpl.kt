/*
 * Serves a user's broker consents from a local database and reloads them from the server's
 * Country.TW consents when the cache calculator reports expiry. It also saves a newly signed
 * consent locally, but only after the server accepts it. One mutex covers every cache check,
 * delete and insert, so a refresh and a signing cannot interleave. All work runs on the IO
 * dispatcher, and errors are returned as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.broker.tw.consent

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.consents.Consent
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.broker.BrokerConsentDao
import com.privovio.publicfeature.datacenter.db.broker.BrokerConsentEntity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerConsent
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TwBrokerConsentRepositoryImpl(
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val brokerConsentDao: BrokerConsentDao,
    private val cacheCalculator: CacheCalculator,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwBrokerConsentRepository {

    /**
     * Guards the expiry check, the refresh and the local inserts, so another coroutine never reads
     * a refresh's delete-then-insert half done.
     */
    private val mutex = Mutex()

    override suspend fun getConsents(userId: String): Result<List<RepoBrokerConsent>> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                mutex.withLock {
                    updateWhenExpired(userId)
                    brokerConsentDao.getBrokerConsentByUserId(userId)
                        .map { toRepoBrokerConsent(it) }
                }
            }
        }

    override suspend fun signConsent(
        userId: String,
        brokerId: String
    ) = withContext(dispatcherProvider.io()) {
        return@withContext runCatching {
            // The server call runs outside the lock, and getOrThrow turns a server failure into an
            // exception. So no row is written unless signing succeeded, and runCatching returns
            // the error as a failed Result.
            brokerDataTransmissionWeb.signConsent(brokerId).getOrThrow()
            mutex.withLock {
                // Only this broker's row is inserted, and the user's other cached consents stay as
                // they are.
                val consent = Consent(brokerId, hasSigned = true)
                saveResultToLocal(userId, listOf(consent))
            }
        }
    }

    // Reloads the user's consents from the server into the local cache once it has expired.
    private suspend fun updateWhenExpired(userId: String) = withContext(
        dispatcherProvider.io() + NonCancellable
    ) {
        // The NonCancellable context lets a started refresh finish even if the caller is
        // cancelled, so the table is not left cleared and unfilled.
        val isExpired = cacheCalculator.isExpired()
        if (isExpired) {
            // Fetching before deleting means a failed request throws while the old rows and the
            // expiry state are still intact, so the next call tries again.
            val response = brokerDataTransmissionWeb.getConsents(Country.TW).getOrThrow()
            deleteCache(userId)
            cacheCalculator.update()
            saveResultToLocal(userId, response)
        }
    }

    private suspend fun saveResultToLocal(userId: String, responses: List<Consent>) {
        // Consents with a null brokerId are skipped, and a null hasSigned is stored as unsigned.
        val entities = responses.mapNotNull { consent ->
            consent.brokerId?.let {
                BrokerConsentEntity(
                    userId = userId,
                    brokerId = it,
                    isSigned = consent.hasSigned ?: false
                )
            }
        }

        brokerConsentDao.insertAll(entities)
    }

    private suspend fun deleteCache(userId: String) {
        cacheCalculator.delete()
        brokerConsentDao.deleteAllByUserId(userId)
    }

    private fun toRepoBrokerConsent(entity: BrokerConsentEntity): RepoBrokerConsent {
        return RepoBrokerConsent(
            brokerId = entity.brokerId,
            isSigned = entity.isSigned
        )
    }

}
