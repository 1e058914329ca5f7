/*
 * Serves the Taiwan broker list from a local database table that is refilled from the remote
 * broker service whenever the cache calculator reports expiry, and maps remote-config entries into
 * carousel and card settings. Broker reads switch to the IO dispatcher and hold one mutex, so the
 * expiry check, any refresh and the following read act as one step per caller. A refresh fetches,
 * sorts by display order, clears the cache state and table, marks the cache updated, then inserts
 * the rows. Stored rows whose id does not resolve to a known broker are dropped when mapped out.
 */
package com.privovio.publicfeature.datacenter.repository.broker.tw

import com.privovio.backend2.brokerdatatransmission.service.BrokerDataTransmissionWeb
import com.privovio.backend2.brokerdatatransmission.service.api.Country
import com.privovio.backend2.brokerdatatransmission.service.api.brokers.Broker
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.broker.BrokerDao
import com.privovio.publicfeature.datacenter.db.broker.BrokerEntity
import com.privovio.publicfeature.datacenter.model.cache.CacheCalculator
import com.privovio.publicfeature.datacenter.model.remoconfig.data.ImportBrokerCardSetting.ImportBrokerCard
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getImportBrokerCardSetting
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getImportBrokerCarouselSetting
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerCardSetting
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerCarouselSetting
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerDetail
import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerGroupType
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.model.broker.Broker as DataCenterBroker

/**
 * Taiwan broker repository backed by a local cache of the remote broker list.
 */
class TwBrokerRepositoryImpl(
    private val brokerDataTransmissionWeb: BrokerDataTransmissionWeb,
    private val brokerDao: BrokerDao,
    private val cacheCalculator: CacheCalculator,
    private val remoteConfigManager: RemoteConfigManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TwBrokerRepository {
    /**
     * Held across check-refresh-read so two callers cannot both see an expired cache and refresh
     * twice, nor read the table while it is being cleared and refilled.
     */
    private val mutex = Mutex()

    override suspend fun getBrokers(): Result<List<RepoBrokerDetail>> = withContext(dispatcherProvider.io()) {
        // Any exception from the refresh, such as a failed fetch, becomes a failed Result and the
        // table read is skipped, even if older rows are still stored.
        runCatching {
            mutex.withLock {
                updateWhenExpired()
                // Output keeps the order returned by getAll, minus rows the mapper rejects.
                brokerDao.getAll().mapNotNull(this@TwBrokerRepositoryImpl::toRepositoryBroker)
            }
        }
    }

    override suspend fun getBrokerById(brokerId: String): Result<RepoBrokerDetail?> = withContext(dispatcherProvider.io()) {
        runCatching {
            mutex.withLock {
                updateWhenExpired()
                // Yields a successful null both when no row matches and when the stored id is not
                // a known broker.
                brokerDao.getBrokerById(brokerId)
                    ?.let(this@TwBrokerRepositoryImpl::toRepositoryBroker)
            }
        }
    }

    private suspend fun updateWhenExpired() {
        // Refresh the local cache without being interrupted by cancellation
        withContext(dispatcherProvider.io() + NonCancellable) {
            when (cacheCalculator.isExpired()) {
                false -> Unit
                true -> {
                    // getOrThrow throws before deleteCache runs, so a failed fetch leaves the
                    // previous rows and cache state untouched.
                    val responses: List<Broker> = brokerDataTransmissionWeb.getBrokers(country = Country.TW)
                        .getOrThrow()
                        .brokers
                        .sortedBy { it.displayOrder }
                    // Clearing the whole table first means brokers no longer returned remotely do
                    // not survive a refresh.
                    deleteCache()
                    cacheCalculator.update()
                    saveResultToLocal(responses)
                }
            }
        }
    }

    private suspend fun saveResultToLocal(responses: List<Broker>) {
        val entities = responses
            .mapNotNull { broker ->
                broker.brokerId?.run {
                    BrokerEntity(
                        this,
                        broker.brokerName,
                        broker.shortName,
                        broker.color,
                        broker.isDetailToSubBrokerId,
                        broker.isNeedBirthday,
                        broker.isSuspend,
                        broker.androidVersionCode
                    )
                }
            }
        brokerDao.insertAll(entities)
    }

    private suspend fun deleteCache() {
        cacheCalculator.delete()
        brokerDao.deleteAll()
    }

    private fun toRepositoryBroker(brokerEntity: BrokerEntity): RepoBrokerDetail? {
        // Returns null for ids the data-center Broker type does not recognise, which callers drop
        // with mapNotNull.
        val broker = DataCenterBroker.getFromId(brokerEntity.brokerId)
            ?: return null
        return with(brokerEntity) {
            // Missing fields get fixed defaults: white colour, flags false, except a missing
            // suspend flag, which counts as suspended, and version "0.0.0".
            RepoBrokerDetail(
                broker = broker,
                brokerName = brokerName.orEmpty(),
                brokerNickName = brokerNickName.orEmpty(),
                brokerColor = brokerColor ?: "#ffffff",
                isNeedSubBrokerId = isNeedSubBrokerId ?: false,
                isNeedBirthday = isNeedBirthday ?: false,
                isCrawlerServiceSuspend = isCrawlerServiceSuspend ?: true,
                supportCrawlerModuleVersion = supportCrawlerModuleVersion ?: "0.0.0"
            )
        }
    }

    /**
     *
     * 取得匯入籌碼頁輪播資訊
     */
    override suspend fun getImportBrokerCarouselSetting(): Result<List<RepoBrokerCarouselSetting>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                // A null carousel list yields an empty list rather than a failure.
                remoteConfigManager.getImportBrokerCarouselSetting().carouselList
                    ?.map {
                        RepoBrokerCarouselSetting(
                            imageUrl = it.imageUrl.orEmpty(),
                            imageNavigationUrl = it.imageNavigationUrl.orEmpty()
                        )
                    } ?: emptyList()
            }
        }
    }

    /**
     * Get broker card setting.
     */
    override suspend fun getImportBrokerCardSetting(): Result<List<RepoBrokerCardSetting>> {
        return withContext(dispatcherProvider.io()) {
            runCatching {
                remoteConfigManager.getImportBrokerCardSetting().brokerCards
                    ?.mapNotNull(::toRepoBrokerCard) ?: listOf()
            }
        }
    }

    private fun toRepoBrokerCard(importBrokerCard: ImportBrokerCard): RepoBrokerCardSetting? {
        // A null broker id becomes empty text before lookup; an unresolved lookup drops the card.
        val broker = DataCenterBroker.getFromId(importBrokerCard.brokerId.orEmpty())
            ?: return null
        return RepoBrokerCardSetting(
            broker = broker,
            tagUrl = importBrokerCard.tagUrl.orEmpty(),
            description = importBrokerCard.description.orEmpty(),
            promotionImageUrl = importBrokerCard.promotionImageUrl.orEmpty(),
            promotionNavigationUrl = importBrokerCard.promotionNavigationUrl.orEmpty(),
            groupType = RepoBrokerGroupType.valueOf(importBrokerCard.group.orEmpty())
        )
    }
}
