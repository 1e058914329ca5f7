/*
 * Serves commodity attributes from a local database and refreshes that database from a remote
 * source when needed. Each public call takes a shared mutex and, except deleteAll, first runs
 * updateWhenExpired, which checks a cache clock and a remote update tag before refetching. A
 * refresh downloads attribute and currency data in parallel, wipes the cache, records the new tag
 * and clock, then stores rows as string codes. Reads turn those codes back into domain types keyed
 * by commodity id. Any thrown error, including a failed refresh, is returned as Result.failure
 * instead of propagating.
 */
package com.privovio.pocket_data.sb.repository.commodityattribute

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_data.common.model.cache.CacheCalculator
import com.privovio.pocket_data.sb.model.db.commodity.attribute.SbCommodityAttributeDao
import com.privovio.pocket_data.sb.model.db.commodity.attribute.SbCommodityAttributeEntity
import com.privovio.pocket_data.sb.model.db.commodity.updatetime.SbCommodityAttributeUpdateTimeDao
import com.privovio.pocket_data.sb.model.db.commodity.updatetime.SbCommodityAttributeUpdateTimeEntity
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.SbCommodityAttributeRemoteDataSource
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getattribute.data.SbGetCommodityAttributeRes
import com.privovio.pocket_data.sb.repository.commodityattribute.remote.getcurrency.data.SbGetCommodityCurrencyRes
import com.privovio.pocket_domain.sb.model.data.SbBuyLimit
import com.privovio.pocket_domain.sb.model.data.SbTradingState
import com.privovio.pocket_domain.sb.repository.commodity.attribute.SbCommodityAttributeRepository
import com.privovio.pocket_domain.sb.repository.commodity.attribute.data.SbRepoGetCommodityAttributeRes
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SbCommodityAttributeRepositoryImpl(private val remoteDataSource: SbCommodityAttributeRemoteDataSource,
                                         private val cacheCalculator: CacheCalculator,
                                         private val commodityAttributeUpdateTimeDao: SbCommodityAttributeUpdateTimeDao,
                                         private val commodityAttributeDao: SbCommodityAttributeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): SbCommodityAttributeRepository {
    /**
     * Serializes getAll, getById and deleteAll so a refresh and its delete-then-insert never
     * interleave with another call; it is not reentrant, so private helpers must not lock it
     * again.
     */
    private val mutex = Mutex()

    /**
     * A forced refresh skips both the expiry check and the tag comparison, so it always refetches
     * unless the remote calls fail.
     */
    override suspend fun getAll(isForceRefresh: Boolean): Result<SbRepoGetCommodityAttributeRes> = mutex.withLock {
        try {
            updateWhenExpired(isForceRefresh)

            val allAttributes = commodityAttributeDao.getAll()
            val result = allAttributes
                .mapToCommodity()
                .mapToResponse()

            Result.success(result)
        }
        catch (error: Throwable) {
            Result.failure(error)
        }
    }

    override suspend fun getById(ids: List<String>): Result<SbRepoGetCommodityAttributeRes> = mutex.withLock {
        try {
            updateWhenExpired()

            // 只要找不到物件，就會回傳預設物件
            val attributes = commodityAttributeDao.getById(*ids.toTypedArray())
            // Example: ids ["A","B"] with only A stored gives A from the database and B filled
            // with defaults; stored commodities not in ids are dropped.
            val result = attributes
                .mapToCommodity()
                .appendDefaultCommodityAttribute(ids)
                .mapToResponse()

            Result.success(result)
        }
        catch (error: Throwable) {
            Result.failure(error)
        }
    }

    /**
     * Builds the result in the order of ids, so duplicate ids collapse to one entry and every
     * requested id is present. The trailing "USD" mirrors the currency fallback used when saving.
     */
    private fun Map<String, SbRepoGetCommodityAttributeRes.Attribute>.appendDefaultCommodityAttribute(
        ids: List<String>
    ): Map<String, SbRepoGetCommodityAttributeRes.Attribute> {
        return ids.map { id ->
            this[id] ?: SbRepoGetCommodityAttributeRes.Attribute(
                id = id,
                buyLimit = SbBuyLimit.None,
                //假如沒有資料，先給買、賣
                tradingState = SbTradingState.BuyOrSell,
                isRegularQuota = false,
                isMarginPurchase = false,
                isSupportOddLot = true,
                isFrenchTFF = false,
                isItalyTFF = false,
                "USD"
            )
        }.associateBy {
            it.id
        }
    }

    /**
     * Runs inside the mutex so it cannot clear tables while a refresh is writing them.
     */
    override suspend fun deleteAll(): Result<Unit> = mutex.withLock{
        try {
            deleteCache()

            Result.success(Unit)
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }

    /**
     * Runs on the IO dispatcher and throws on any remote failure; callers turn that into
     * Result.failure.
     */
    private suspend fun updateWhenExpired(isForceRefresh: Boolean = false): Unit = withContext(dispatcherProvider.io()) {
        // Without a force flag, an unexpired cache means no network call at all.
        if (!isForceRefresh && !cacheCalculator.isExpired()) return@withContext

        val updateTime = remoteDataSource.getUpdateTime().getOrThrow().updateTag
        val localUpdateTime = commodityAttributeUpdateTimeDao.getAll().firstOrNull()?.updateTag
        // The tag comparison only skips when at least one tag is non-null. Example: remote "A" and
        // local "A" skips; both null refetches. Skipping does not renew the cache clock, so later
        // calls keep checking the remote tag until it changes.
        if (!isForceRefresh && (updateTime != null || localUpdateTime != null) && updateTime == localUpdateTime) return@withContext

        // Both requests start before either is awaited, so they run concurrently.
        val attributeJob = async { remoteDataSource.getAttributeData() }
        val currencyJob = async { remoteDataSource.getCurrencyData() }
        // Both results are unwrapped before deleteCache, so a failure in either leaves the
        // existing cache untouched.
        val attributeRes = attributeJob.await().getOrThrow()
        val currencyRes = currencyJob.await().getOrThrow()

        // Old rows and the old tag are removed before the new ones are written, so a single
        // update-time row is left for firstOrNull to read.
        deleteCache()
        // A null remote tag is stored as an empty string.
        updateFetchTime(updateTime ?: "")
        cacheCalculator.update()
        saveResultToLocal(attributeRes, currencyRes)
    }

    /**
     * NonCancellable keeps all three clears running together even if the caller is cancelled
     * midway.
     */
    private suspend fun deleteCache() = withContext(dispatcherProvider.io() + NonCancellable) {
        cacheCalculator.delete()
        commodityAttributeUpdateTimeDao.deleteAll()
        commodityAttributeDao.deleteAll()
    }

    /**
     * The entity is built with 0L as its first argument; no other value is passed.
     */
    private suspend fun updateFetchTime(
        updateTag: String
    ) {
        val updateTime = SbCommodityAttributeUpdateTimeEntity(0L, updateTag = updateTag)
        commodityAttributeUpdateTimeDao.insert(updateTime)
    }

    private suspend fun saveResultToLocal(
        commodityAttributeRes: SbGetCommodityAttributeRes,
        commodityCurrencyRes: SbGetCommodityCurrencyRes
    ) = withContext(dispatcherProvider.io() + NonCancellable) {
        // All converted rows are passed in one insert call through the spread operator.
        commodityAttributeDao.insert(
            *commodityAttributeRes.commodityAttributes.let { commodities ->
                val commodityCurrencyMap = commodityCurrencyRes.commodityCurrency.associateBy { it.commodityId }
                commodities
                    .map { attribute ->
                        val commodityId = attribute.id
                        // Two remote variants map to the same stored code for None,
                        // NonProfessionalInvestor and ProfessionalInvestor. Any other value is
                        // stored as an empty string.
                        val buyLimit = when (attribute.buyLimit) {
                            SbGetCommodityAttributeRes.BuyLimit.None1,
                            SbGetCommodityAttributeRes.BuyLimit.None2 -> SbCommodityAttributeEntity.BuyLimit.None
                            SbGetCommodityAttributeRes.BuyLimit.NonProfessionalInvestor1,
                            SbGetCommodityAttributeRes.BuyLimit.NonProfessionalInvestor2 -> SbCommodityAttributeEntity.BuyLimit.NonProfessionalInvestor
                            SbGetCommodityAttributeRes.BuyLimit.ProfessionalInvestor1,
                            SbGetCommodityAttributeRes.BuyLimit.ProfessionalInvestor2 -> SbCommodityAttributeEntity.BuyLimit.ProfessionalInvestor
                            SbGetCommodityAttributeRes.BuyLimit.InstitutionalInvestor -> SbCommodityAttributeEntity.BuyLimit.InstitutionalInvestor
                            else -> null
                        }?.code ?: ""
                        // Two BuyOrSell variants share one stored code, and an unlisted state is
                        // stored as an empty string.
                        val tradingState = when (attribute.tradingState) {
                            SbGetCommodityAttributeRes.TradingState.BuyOrSell1,
                            SbGetCommodityAttributeRes.TradingState.BuyOrSell2 -> SbCommodityAttributeEntity.TradingState.BuyOrSell
                            SbGetCommodityAttributeRes.TradingState.OnlyBuy -> SbCommodityAttributeEntity.TradingState.OnlyBuy
                            SbGetCommodityAttributeRes.TradingState.OnlySell -> SbCommodityAttributeEntity.TradingState.OnlySell
                            SbGetCommodityAttributeRes.TradingState.Pause -> SbCommodityAttributeEntity.TradingState.Pause
                            else -> null
                        }?.code ?: ""
                        // Currency is joined by commodity id; a commodity with no currency entry
                        // gets "USD". If currency data repeats an id, associateBy keeps the last
                        // entry.
                        val currency = commodityCurrencyMap[commodityId]?.currency ?: "USD"

                        // Null flags are stored as empty strings, which toBoolean later reads as
                        // false.
                        SbCommodityAttributeEntity(commodityId,
                            buyLimit,
                            tradingState,
                            attribute.isRegularQuota ?: "",
                            attribute.isMarginPurchase ?: "",
                            attribute.isOddLot ?: "",
                            attribute.isFrenchTFF ?: "",
                            attribute.isItalyTFF ?: "",
                            currency
                        )
                    }
                    .toTypedArray()
            }
        )
    }

    /**
     * Stored codes go back through valueOf; any result outside the four listed values becomes null
     * in the response. Rows sharing an id collapse to the last one.
     */
    private fun List<SbCommodityAttributeEntity>.mapToCommodity() = this.map { attribute ->
        SbRepoGetCommodityAttributeRes.Attribute(
            id = attribute.id,
            buyLimit = when (SbCommodityAttributeEntity.BuyLimit.valueOf(attribute.buyLimit)) {
                SbCommodityAttributeEntity.BuyLimit.InstitutionalInvestor -> SbBuyLimit.InstitutionalInvestor
                SbCommodityAttributeEntity.BuyLimit.NonProfessionalInvestor -> SbBuyLimit.NonProfessionalInvestor
                SbCommodityAttributeEntity.BuyLimit.ProfessionalInvestor -> SbBuyLimit.ProfessionalInvestor
                SbCommodityAttributeEntity.BuyLimit.None -> SbBuyLimit.None
                else -> null
            },
            tradingState = when (SbCommodityAttributeEntity.TradingState.valueOf(attribute.tradingState)) {
                SbCommodityAttributeEntity.TradingState.OnlyBuy -> SbTradingState.OnlyBuy
                SbCommodityAttributeEntity.TradingState.OnlySell -> SbTradingState.OnlySell
                SbCommodityAttributeEntity.TradingState.BuyOrSell -> SbTradingState.BuyOrSell
                SbCommodityAttributeEntity.TradingState.Pause -> SbTradingState.Pause
                else -> null
            },
            isRegularQuota = attribute.isRegularQuota.toBoolean(),
            isMarginPurchase = attribute.isMarginPurchase.toBoolean(),
            isSupportOddLot = attribute.isOddLot.toBoolean(),
            isFrenchTFF = attribute.isFrenchTFF.toBoolean(),
            isItalyTFF = attribute.isItalyTFF.toBoolean(),
            currency = attribute.currency
        )
    }.associateBy { it.id }

    /**
     * Wraps the id-keyed map unchanged as the response body.
     */
    private fun Map<String, SbRepoGetCommodityAttributeRes.Attribute>.mapToResponse() = SbRepoGetCommodityAttributeRes(attributes = this)

    /**
     * Only the exact string "1" is true. Null, "" and "0" are all false.
     */
    private fun String?.toBoolean(): Boolean = this == "1"
}
