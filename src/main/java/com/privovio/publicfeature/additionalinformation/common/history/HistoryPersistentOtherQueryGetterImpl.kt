/*
 * Serves UsaStockTick history by putting a database cache in front of a delegate
 * AdditionalInformationOtherQueryGetter, and adds live UsaStockCalculation pushes from the
 * websocket to that cache. An init call registers this object with the websocket sources, deletes
 * expired rows, seeds a per-commodity status and then fetches from the delegate. Later calls use
 * that status to choose between returning nothing, reading local rows, or asking the delegate.
 * Local reads and delegate fetches call each other: a delegate result is stored and, if it is
 * short, topped up from local rows, and a short or broken local run is topped up from the
 * delegate. cacheStatusMap is shared by all paths and only touched under persistentMutex, and a
 * Persistent clear wipes both tables and the map before the clear is passed on.
 */
package com.privovio.publicfeature.additionalinformation.common.history

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.datasource.AdditionalInformationOtherQueryGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSocketReceiver
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredHistory
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheHistory
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.usecase.GetCommodityValidTimeUseCase
import com.privovio.publicfeature.additionalinformation.common.tick.StockTickRequestPayload
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.UsaStockTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.UsaStockCalculation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * historyGetter is the delegate that every remote fetch goes through. It is the last parameter and
 * has no default, so callers that skip the defaulted ones must pass it by name.
 */
class HistoryPersistentOtherQueryGetterImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val webSocketDataSource: AdditionalInformationWebSocketDataSource,
    private val cacheDatabase: CacheDatabase,
    private val getCommodityValidTimeUseCase: GetCommodityValidTimeUseCase,
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator(),
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    private val historyGetter: AdditionalInformationOtherQueryGetter
) : HistoryGetter, AdditionalInformationSocketReceiver {

    /**
     * Used only to turn the config's column names into the string form the DAO queries take.
     */
    private val valueConverter by lazy { ValueConverter() }

    /**
     * Keyed by commKey. stockTick is the boundary tick the cache knows for that commodity.
     * hasEnough becomes true once the delegate returned fewer items than requested, and from then
     * on non-init requests for that key return an empty list. With no entry, non-init requests go
     * to the delegate. The map is read and written only inside persistentMutex.
     */
    private val cacheStatusMap = mutableMapOf<String, CacheStatus>()

    /**
     * The kotlinx Mutex is not reentrant, so every withLock block here only touches the map or the
     * registrations. The lock is released before any fetch, because those fetch paths lock it
     * again.
     */
    private val persistentMutex = Mutex()

    override suspend fun getHistory(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy,
        isNeedInit: Boolean
    ): Result<List<AdditionalInformation>> {
        // Every failure is returned as a failed Result: the key check, the getOrThrow calls and
        // exceptions from the DAO or parser.
        return runCatching {
            // Only UsaStockTick is accepted. Any other key throws, and runCatching turns that into
            // a failure.
            if (key != UsaStockTick::class.informationKey()) {
                throw IllegalArgumentException("不支援的類型，目前支援的類型有UsaStockTick")
            }

            // A value that cannot be parsed does not fail the call. The request goes on with a
            // default payload of startSeqNo 0 and requireQuantity 0.
            val requestValue = asRequestPayload(value)
            // The init path skips the hasEnough check and always reaches the delegate after it
            // resets the cache status.
            if (isNeedInit) {
                registerWebSocketSource(key)
                getHistoryForBegin(
                    key = key,
                    requestType = requestType,
                    responseType = responseType,
                    requestValue = requestValue,
                    value = value,
                    processingSteps = processingSteps,
                    strategy = strategy
                ).getOrThrow()
            } else {
                // The decision is taken under the lock, and the lock is released before any I/O
                // because the chosen path locks again.
                val (hasEnough, needOtherSource) = persistentMutex.withLock {
                    val cacheStatus = cacheStatusMap[requestValue.commKey]
                    if (cacheStatus != null && cacheStatus.hasEnough) {
                        true to false
                    } else {
                        val cacheLastStockTick = cacheStatus?.stockTick
                        // Local rows are trusted only at or below the known boundary tick. For
                        // example, with a cached tick at serial 1000, startSeqNo 950 reads local
                        // rows and 1200 goes to the delegate.
                        val needOtherSource = if (cacheLastStockTick != null && requestValue.startSeqNo <= cacheLastStockTick.serialNumber) {
                            false
                        } else {
                            true
                        }
                        false to needOtherSource
                    }
                }
                when {
                    // The delegate has already reported running out for this commodity, so nothing
                    // more is fetched.
                    hasEnough -> {
                        emptyList()
                    }
                    needOtherSource -> {
                        getHistoryFromOtherSource(
                            key = key,
                            requestType = requestType,
                            responseType = responseType,
                            requestValue = requestValue,
                            value = value,
                            processingSteps = processingSteps,
                            strategy = strategy
                        ).getOrThrow()
                    }
                    else -> {
                        getHistoryFromLocal(
                            key = key,
                            requestType = requestType,
                            responseType = responseType,
                            requestValue = requestValue,
                            value = value,
                            processingSteps = processingSteps,
                            strategy = strategy
                        ).getOrThrow()
                    }
                }
            }
        }
    }

    /**
     * Moves the work onto the compute dispatcher and always takes the non-init path, so it never
     * registers sources or resets status.
     */
    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        getHistory(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy,
            isNeedInit = false
        )
    }

    override suspend fun onClearOtherQuery(
        key: InformationKey,
        payloads: List<Any>
    ) {
        // The tables and the map are cleared only for a Persistent clear type. The call is still
        // forwarded to the delegate in every case.
        if (isNeedToClear(payloads = payloads)) {
            cacheDatabase.cacheExpiredDao().clearHistory()
            cacheDatabase.localCacheDao().clearHistory()
            // The map is cleared after the tables, so a reader that sees no status will find no
            // stale rows to trust.
            persistentMutex.withLock {
                cacheStatusMap.clear()
            }
        }
        historyGetter.onClearOtherQuery(
            key = key,
            payloads = payloads
        )
    }

    private fun isNeedToClear(
        payloads: List<Any>
    ): Boolean {
        // Payload items that are not ClearType are ignored. An empty list clears nothing here.
        return payloads.filterIsInstance<ClearType>()
            .any { it == ClearType.Persistent }
    }

    override suspend fun onInformation(key: InformationKey, information: AdditionalInformation) {
        // 只處理美股的即時計算資料
        if(information !is UsaStockCalculation) return
        // 取得UsaStockTick的config
        val config = configHelper.getConfigByKey(UsaStockTick::class.informationKey())
        // The calculation's fields are copied into a tick, so the pushed value is stored in the
        // same shape that history reads parse back.
        val usaStockTick = UsaStockTick(
            serialNumber = information.serialNumber,
            symbolId = information.commodityId,
            updateTime = information.timeInMillis,
            closePrice = information.closePrice,
            amount = information.dealAmount,
            totalAmount = information.totalAmount,
            priceChanged = information.priceChanged,
            closePriceQuoteChangeRatio = information.priceQuoteChanged
        )
        // requestType and responseType are fixed literals here. The reads in this class pass the
        // caller's requestType and responseType to the DAO, so these rows line up with those reads
        // only when callers use the same strings.
        val localCacheHistory = LocalCacheHistory(
            dataVersion = config.version,
            columnNames = config.columnNames,
            requestType = "SectionTransactionDetailsRequest<USAStockTick>",
            responseType = "IEnumerable<USAStockTick>",
            condition = information.commodityId,
            rawValue = config.parser.toOrigin(usaStockTick),
            serialNumber = usaStockTick.serialNumber
        )
        // Each push is inserted as it arrives. It is not checked against cacheStatusMap.
        cacheDatabase.localCacheDao().insertHistory(localCacheHistory)
    }

    /**
     * Any exception from parsing is swallowed, so a malformed value never stops getHistory.
     */
    private fun asRequestPayload(value: String): StockTickRequestPayload {
        return try {
            StockTickRequestPayload.fromString(value)
        } catch (e: Exception) {
            StockTickRequestPayload(
                commKey = "",
                startSeqNo = 0L,
                requireQuantity = 0
            )
        }
    }

    private suspend fun registerWebSocketSource(key: InformationKey) = withContext(dispatcherProvider.compute()) {
        val config = configHelper.getConfigByKey(key)
        // config.sources are registered under the lock, so this does not interleave with other
        // locked map updates. Each init call registers again.
        persistentMutex.withLock {
            config.sources.forEach { sourceKey ->
                webSocketDataSource.register(sourceKey, this@HistoryPersistentOtherQueryGetterImpl)
            }
        }
    }

    private suspend fun getHistoryForBegin(
        key: InformationKey,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // The same config version and column-name string are used for the expiry check, the status
        // seed and the later reads, so all of them match the same rows.
        val config = configHelper.getConfigByKey(key)
        val columnNameString = valueConverter.parseToString(config.columnNames)
        // Runs before initCacheStatus so the status is never seeded from rows that this step is
        // about to delete.
        checkExpiredAndRemoveInvalidData(
            key = key,
            version = config.version,
            columnNamesString = columnNameString,
            requestType = requestType,
            responseType = responseType,
            requestValue = requestValue
        )
        initCacheStatus(
            columnNamesString = columnNameString,
            requestType = requestType,
            responseType = responseType,
            requestValue = requestValue,
            config = config
        )

        // The delegate receives the caller's original value string, not a re-serialized payload.
        val queryResult = historyGetter.getOtherQuery(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )

        // On failure nothing is saved and the expiry time is not extended.
        if (queryResult.isFailure) {
            queryResult
        } else {
            val data = queryResult.getOrThrow()
            runCatching {
                // The expiry is written before the data is mapped, so rows stored by
                // mapFromOtherSource are covered by a fresh expiry record.
                saveExpiredTime(
                    key = key,
                    strategy = strategy,
                    config = config,
                    requestType = requestType,
                    responseType = responseType,
                    requestValue = requestValue
                )
                mapFromOtherSource(
                    data = data,
                    config = config,
                    requestType = requestType,
                    responseType = responseType,
                    requestValue = requestValue,
                    key = key,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
            }
        }
    }

    private suspend fun checkExpiredAndRemoveInvalidData(
        key: InformationKey,
        version: Int,
        columnNamesString: String,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload
    ) {
        // commKey serves as the DAO condition for both the expiry record and the local rows.
        val condition = requestValue.commKey

        val cacheExpiredDao = cacheDatabase.cacheExpiredDao()
        val cacheHistory = cacheExpiredDao.queryHistory(
            dataVersion = version,
            columnNames = columnNamesString,
            requestType = requestType,
            responseType = responseType,
            condition = condition
        ).firstOrNull()

        // With no expiry record, expiredTime stays null and the local rows for this commodity are
        // deleted below.
        val expiredTime = if (cacheHistory == null) {
            null
        } else {
            val commValidTime = getCommodityValidTimeUseCase(
                key = key,
                commodityId = condition
            )
            // A valid time from the use case takes precedence, and the stored expiry is used only
            // when that lookup fails or returns null.
            commValidTime.getOrNull()?.expiredTime ?: cacheHistory.expiredTime
        }

        // Expired means strictly earlier than the current UTC time in milliseconds. A missing
        // record is treated the same way.
        if (expiredTime == null || expiredTime < timeProvider.utcTime().timeInMillis) {
            cacheDatabase.localCacheDao().deleteHistory(
                dataVersion = version,
                columnNames = columnNamesString,
                requestType = requestType,
                responseType = responseType,
                condition = condition
            )
        }
    }

    private suspend fun initCacheStatus(
        columnNamesString: String,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload,
        config: AdditionalInformationConfig
    ){
        val condition = requestValue.commKey
        // Int.MAX_VALUE is passed as the serial-number argument and a single row is taken to seed
        // the status tick. With no row, any existing status for the commKey is dropped.
        val localCache = cacheDatabase.localCacheDao().queryHistory(
            dataVersion = config.version,
            columnNames = columnNamesString,
            requestType = requestType,
            responseType = responseType,
            orderBySerialNumber = Int.MAX_VALUE,
            condition = condition,
            queryAmount = 1
        )
            .map { config.parser.parse(it.rawValue) }
            .filterIsInstance<UsaStockTick>()
            .firstOrNull()

        // Without a local row there is no boundary, so non-init requests for this commKey will go
        // to the delegate.
        if (localCache == null) {
            persistentMutex.withLock {
                cacheStatusMap.remove(requestValue.commKey)
            }
            return
        }

        // The status is always reset to hasEnough false here, so an init call lifts any earlier
        // "ran out" state.
        persistentMutex.withLock {
            cacheStatusMap[requestValue.commKey] = CacheStatus(
                stockTick = localCache,
                hasEnough = false
            )
        }
    }

    private suspend fun saveExpiredTime(
        key: InformationKey,
        strategy: CacheStrategy,
        config: AdditionalInformationConfig,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload
    ) {
        val condition = requestValue.commKey
        // A failed use-case call counts the same as having no valid time.
        val commodityValidTime = getCommodityValidTimeUseCase(
            key = key,
            commodityId = condition
        ).getOrNull()

        // Falls back to a time derived from the current UTC time and the caching strategy.
        val expiredTime = commodityValidTime?.expiredTime ?: cacheTimeCalculator.getExpiredTime(
            date = timeProvider.utcTime(),
            strategy = strategy
        ).timeInMillis
        val cacheExpiredHistory = CacheExpiredHistory(
            dataVersion = config.version,
            columnNames = config.columnNames,
            requestType = requestType,
            responseType = responseType,
            condition = condition,
            commodityTypeName = config.commodityTypeName,
            expiredTime = expiredTime
        )
        cacheDatabase.cacheExpiredDao().insertHistory(cacheExpiredHistory)
    }

    private suspend fun mapFromOtherSource(
        data: List<AdditionalInformation>,
        config: AdditionalInformationConfig,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload,
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): List<AdditionalInformation> = withContext(dispatcherProvider.compute()) {
        // Stores the returned ticks and receives only those that were kept. Items already past the
        // boundary are dropped and not saved.
        val usaStockTickList = saveDataToLocal(
            data = data,
            config = config,
            requestType = requestType,
            responseType = responseType,
            requestValue = requestValue
        )
        // Uses the unfiltered size of data. For example, with requireQuantity 50, 12 returned
        // items mark the commodity as exhausted, and the stored ticks are returned without a local
        // top-up.
        if (data.size < requestValue.requireQuantity) {
            persistentMutex.withLock {
                val currentStatus = cacheStatusMap[requestValue.commKey]
                // Keeps the existing boundary tick if one exists. Otherwise it takes the last
                // returned item when that item is a UsaStockTick, or null.
                val status = currentStatus?.copy(
                    hasEnough = true
                )
                    ?: CacheStatus(
                        stockTick = data.lastOrNull() as? UsaStockTick,
                        hasEnough = true
                    )

                cacheStatusMap[requestValue.commKey] = status
            }
            return@withContext usaStockTickList
        }
        // Reached when data was not short. If enough ticks survived the filter, they are returned
        // as is.
        if (usaStockTickList.size >= requestValue.requireQuantity) {
            return@withContext usaStockTickList
        }

        // For example, with requireQuantity 50, 60 returned items of which 30 survive the filter
        // leave 20 to request from local rows. Only requireQuantity changes in the copied payload.
        val remainingRequireQuantity = requestValue.requireQuantity - usaStockTickList.size
        val otherRequestValue = requestValue.copy(requireQuantity = remainingRequireQuantity)
        val result = getHistoryFromLocal(
            key = key,
            requestType = requestType,
            responseType = responseType,
            requestValue = otherRequestValue,
            value = otherRequestValue.toJson(),
            processingSteps = processingSteps,
            strategy = strategy
        )
        val localData = result.getOrThrow()
        // The kept ticks come first and are followed by the local top-up. An exception from the
        // local read propagates to the caller.
        usaStockTickList + localData
    }

    private suspend fun getHistoryFromLocal(
        key: InformationKey,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        runCatching {
            val config = configHelper.getConfigByKey(key)
            val columnNameString = valueConverter.parseToString(config.columnNames)
            // startSeqNo is a Long narrowed with toInt, which keeps only its low 32 bits.
            // queryAmount caps the number of rows at requireQuantity.
            val localRawCache = cacheDatabase.localCacheDao().queryHistory(
                dataVersion = config.version,
                columnNames = columnNameString,
                requestType = requestType,
                responseType = responseType,
                orderBySerialNumber = requestValue.startSeqNo.toInt(),
                condition = requestValue.commKey,
                queryAmount = requestValue.requireQuantity
            )
            // Rows that parse to anything other than UsaStockTick are dropped, and the case
            // analysis uses the count that remains.
            val localCache = localRawCache.map { config.parser.parse(it.rawValue) }
                .filterIsInstance<UsaStockTick>()

            when {
                // An empty local result drops the boundary, and the whole request goes to the
                // delegate.
                localCache.isEmpty() -> {
                    persistentMutex.withLock {
                        cacheStatusMap.remove(requestValue.commKey)
                    }

                    getHistoryFromOtherSource(
                        key = key,
                        requestType = requestType,
                        responseType = responseType,
                        requestValue = requestValue,
                        value = value,
                        processingSteps = processingSteps,
                        strategy = strategy
                    ).getOrThrow()
                }
                // A single row cannot be checked for continuity, so the boundary is dropped and
                // the rest is fetched from the delegate.
                localCache.size == 1 -> {
                    if (requestValue.requireQuantity > 1) {
                        persistentMutex.withLock {
                            cacheStatusMap.remove(requestValue.commKey)
                        }

                        // For example, with requireQuantity 10 and one local tick, 9 are requested
                        // from the delegate, and the local tick is placed first.
                        val otherRequestValue = requestValue.copy(requireQuantity = requestValue.requireQuantity - 1)
                        val resultData = getHistoryFromOtherSource(
                            key = key,
                            requestType = requestType,
                            responseType = responseType,
                            requestValue = otherRequestValue,
                            value = otherRequestValue.toJson(),
                            processingSteps = processingSteps,
                            strategy = strategy
                        )
                        localCache + resultData.getOrThrow()
                    } else {
                        localCache
                    }
                }
                else -> {
                    // faultAt is the index of the right-hand tick in the first pair that fails the
                    // amount check.
                    val (isContinuity, faultAt) = checkContinuity(localCache)
                    if (isContinuity) {
                        // The run is unbroken, so only the shortfall is fetched from the delegate.
                        // With 30 local ticks and requireQuantity 50, it asks for 20.
                        if (localCache.size < requestValue.requireQuantity) {
                            val remainingRequireQuantity = requestValue.requireQuantity - localCache.size
                            val otherRequestValue = requestValue.copy(requireQuantity = remainingRequireQuantity)
                            val resultData = getHistoryFromOtherSource(
                                key = key,
                                requestType = requestType,
                                responseType = responseType,
                                requestValue = otherRequestValue,
                                value = otherRequestValue.toJson(),
                                processingSteps = processingSteps,
                                strategy = strategy
                            )

                            localCache + resultData.getOrThrow()
                        } else {
                            localCache
                        }
                    } else {
                        // faultAt is at least 1 here, so both indexes fall inside the list.
                        val leftStockTick = localCache[faultAt - 1]
                        val rightStockTick = localCache[faultAt]

                        val isLeftLarger = leftStockTick > rightStockTick
                        // The smaller tick of the broken pair becomes the new boundary, so later
                        // requests past it go to the delegate.
                        val smallerStockTick = if (isLeftLarger) rightStockTick else leftStockTick

                        persistentMutex.withLock {
                            val currentCacheStatus = cacheStatusMap[requestValue.commKey]
                            // Keeps hasEnough if a status exists. Otherwise it creates one with
                            // hasEnough false.
                            cacheStatusMap[requestValue.commKey] = currentCacheStatus?.copy(stockTick = smallerStockTick)
                                ?: CacheStatus(stockTick = smallerStockTick, hasEnough = false)
                        }
                        // Only the ticks before the break are trusted. For example, with 5 local
                        // ticks and a break at index 3, indices 0 to 2 are kept.
                        val localDataPart = localCache.subList(0, faultAt)
                        if (localDataPart.size >= requestValue.requireQuantity) {
                            localDataPart
                        } else {
                            val remainingRequireQuantity = requestValue.requireQuantity - localDataPart.size
                            // The delegate request restarts at the serial number of the larger
                            // tick in the broken pair.
                            val otherRequestStartSeqNo = if (isLeftLarger) {
                                leftStockTick.serialNumber
                            } else {
                                rightStockTick.serialNumber
                            }
                            val otherRequestValue = requestValue.copy(
                                startSeqNo = otherRequestStartSeqNo,
                                requireQuantity = remainingRequireQuantity
                            )
                            // Continuing the example, with requireQuantity 5, 2 ticks are
                            // requested and appended after the 3 trusted ones.
                            val resultData = getHistoryFromOtherSource(
                                key = key,
                                requestType = requestType,
                                responseType = responseType,
                                requestValue = otherRequestValue,
                                value = otherRequestValue.toJson(),
                                processingSteps = processingSteps,
                                strategy = strategy
                            )

                            localDataPart + resultData.getOrThrow()
                        }
                    }
                }
            }
        }
    }

    private suspend fun saveDataToLocal(
        data: List<AdditionalInformation>,
        config: AdditionalInformationConfig,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload
    ): List<UsaStockTick> = withContext(dispatcherProvider.compute()) {
        // The boundary is read once under the lock. A status update made after this point does not
        // change this filter.
        val lastStockTick = persistentMutex.withLock {
            cacheStatusMap[requestValue.commKey]?.stockTick
        }
        // Only ticks ordered below the boundary are kept. With no status entry, every UsaStockTick
        // is kept.
        val usaStockTickList = data.filterIsInstance<UsaStockTick>()
            .run {
                if (lastStockTick != null) {
                    filter { it < lastStockTick }
                } else {
                    this
                }
            }

        val localCacheHistories = usaStockTickList.map { usaStockTick ->
            LocalCacheHistory(
                dataVersion = config.version,
                columnNames = config.columnNames,
                requestType = requestType,
                responseType = responseType,
                condition = requestValue.commKey,
                rawValue = config.parser.toOrigin(usaStockTick),
                serialNumber = usaStockTick.serialNumber
            )
        }
        // All kept ticks are inserted in one vararg call. An empty list produces a call with no
        // rows.
        cacheDatabase.localCacheDao().insertHistory(*localCacheHistories.toTypedArray())
        usaStockTickList
    }

    private suspend fun getHistoryFromOtherSource(
        key: InformationKey,
        requestType: String,
        responseType: String,
        requestValue: StockTickRequestPayload,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = withContext(dispatcherProvider.compute()) {
        // Read before the fetch, so the mapping uses the same config as the rest of the call.
        val config = configHelper.getConfigByKey(key)

        val resultData = historyGetter.getOtherQuery(
            key = key,
            requestType = requestType,
            responseType = responseType,
            value = value,
            processingSteps = processingSteps,
            strategy = strategy
        )

        // The mapping runs for its storage and status effects. Its returned list is not used, and
        // an exception it throws escapes this method rather than becoming a failed Result.
        if (resultData.isSuccess) {
            mapFromOtherSource(
                data = resultData.getOrThrow(),
                config = config,
                requestType = requestType,
                responseType = responseType,
                requestValue = requestValue,
                key = key,
                processingSteps = processingSteps,
                strategy = strategy
            )
        }

        // The caller receives the delegate's result unchanged, including items that the boundary
        // filter did not store.
        resultData
    }

    /**
     * return Pair<ResultBoolean, Int>.
     *     if first is true, means data is totally correct,
     *     if first is false, means data is partly correct, and second param of pair will tell the bad index.
     */
    private fun checkContinuity(cacheStockTicks: List<UsaStockTick>): Pair<Boolean, Int> {
        // With zero or one tick the range 1..lastIndex is empty, so the result is true with -1.
        for (i in 1..cacheStockTicks.lastIndex) {
            val leftCache = cacheStockTicks[i - 1]
            val rightCache = cacheStockTicks[i]
            // Each pair is ordered so the larger tick by the UsaStockTick ordering becomes
            // beforeCache. The check then works whichever way the list is sorted.
            val isWrong = if (leftCache > rightCache) {
                !isContinuity(
                    beforeCache = leftCache,
                    afterCache = rightCache
                )
            } else {
                !isContinuity(
                    beforeCache = rightCache,
                    afterCache = leftCache
                )
            }
            if (isWrong) {
                // i is the index of the right-hand element, so the ticks at indices before i form
                // the unbroken prefix.
                return false to i
            }
        }

        return true to -1
    }

    private fun isContinuity(beforeCache: UsaStockTick, afterCache: UsaStockTick): Boolean {
        // A missing totalAmount on either tick, or a missing amount on the larger one, counts as a
        // break.
        val beforeTotalAmount = beforeCache.totalAmount ?: return false
        val afterTotalAmount = afterCache.totalAmount ?: return false
        val totalAmountChanged = beforeTotalAmount - afterTotalAmount
        val transition = beforeCache.amount ?: return false
        // For example, a larger tick with totalAmount 1500 and amount 200 is continuous with a
        // smaller tick whose totalAmount is 1300.
        return totalAmountChanged == transition
    }

    /**
     * Private to this class and replaced with copy under the lock. A null stockTick means no
     * boundary, even when hasEnough is true.
     */
    private data class CacheStatus(
        val stockTick: UsaStockTick?,
        val hasEnough: Boolean
    )
}
