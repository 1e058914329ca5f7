/*
 * Loads focus-industry mark records for a given type and index-compilation code, both as a
 * one-shot query and as a live stream. Both paths go through getLatestData and
 * mapToFocusIndustryItem, which turn raw FocusIndustry objects into repository items and drop
 * entries whose type comes out null. The stream merges an initial query with real-time
 * subscription events, and subscription success or failure triggers a fresh query. Each emission
 * is folded into a map keyed by commKey that keeps the newest timestamp, and the full map contents
 * are emitted every time.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FocusIndustry
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoFocusIndustryMarkRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoFocusIndustryType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.focusindustrymark.data.RepoIndexCompilationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Builds each query and subscription from the injected AdditionalInformationRepository, and runs
 * its work on the compute dispatcher.
 */
class FocusIndustryMarkRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : FocusIndustryMarkRepository {

    /**
     * A failed query stays a failure, and a successful list is wrapped in RepoFocusIndustryMarkRes
     * without merging against earlier results.
     */
    override suspend fun getData(
        focusIndustryType: RepoFocusIndustryType,
        indexCompilationType: RepoIndexCompilationType
    ): Result<RepoFocusIndustryMarkRes> = withContext(dispatcherProvider.compute()) {
        getLatestData(
            focusIndustryType = focusIndustryType,
            indexCompilationType = indexCompilationType
        ).map { latestData ->
            RepoFocusIndustryMarkRes(latestData)
        }
    }

    private suspend fun getLatestData(
        focusIndustryType: RepoFocusIndustryType,
        indexCompilationType: RepoIndexCompilationType
    ): Result<List<RepoFocusIndustryMarkRes.FocusIndustry>> {
        // A new use case is built on every call, so it keeps no state between queries.
        val getOtherUseCase = GetOtherQueryUseCase(additionalInformationRepository)
        // The conditions go out as a JSON string built from the two enum codes, with one key for
        // each.
        val conditions = JSONObject().apply {
            put("Type", focusIndustryType.code)
            put("IndexCompilationType", indexCompilationType.code)
        }.toString()
        // The request and response type names are passed as plain strings, and the cache strategy
        // is CacheStrategy.Plus with 10 seconds.
        val data = getOtherUseCase.invoke(
            key = FocusIndustry::class.informationKey(),
            requestType = "FocusIndustryMarkRequest",
            responseType = "IEnumerable<FocusIndustry>",
            value = conditions,
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                10,
                TimeUnit.SECONDS
            )
        ).mapCatching { responseList ->
            val focusIndustryList = responseList.filterIsInstance<FocusIndustry>()
            // mapCatching turns any exception thrown while mapping into a failed Result. For
            // example, a type string of "abc" fails toIntOrNull, so that item's type is null and
            // the filter removes it.
            focusIndustryList.mapToFocusIndustryItem()
                .filter { it.type != null } // 過濾無法轉型的項目
        }
        return data
    }

    /**
     * Failed queries never reach collectors, because they are turned into null and filtered out.
     */
    override fun getTargetSubscriptionData(
        focusIndustryType: RepoFocusIndustryType,
        indexCompilationType: RepoIndexCompilationType,
        processingSteps: List<ProcessingStep>
    ): Flow<RepoFocusIndustryMarkRes> {
        val nonSubscription = flow {
            val latestData = getLatestData(
                focusIndustryType = focusIndustryType,
                indexCompilationType = indexCompilationType
            )
            // A failed initial query emits nothing instead of an error, so the stream then waits
            // for subscription events.
            emit(latestData.getOrNull())
        }.filterNotNull()
        val subscription = additionalInformationRepository
            .subscribeInformationKey(
                FocusIndustry::class.informationKey(),
                ProviderType.I_REALTIME_PROVIDER,
                emptyList(),
                focusIndustryType.code.toString()
            )
            .map { action ->
                when (action) {
                    is RealtimeAction.DataUpdate -> {
                        // Only FocusIndustry elements are kept, and any other element in the
                        // update list is dropped.
                        val responseList = (action.information as List<*>).filterIsInstance<FocusIndustry>()
                        val res = responseList.mapToFocusIndustryItem()
                            .filter { it.type != null } // 過濾無法轉型的項目
                        res
                    }

                    is RealtimeAction.SubscribeFailure,
                    is RealtimeAction.SubscribeSuccess -> {
                        // On subscribe success or failure, the latest snapshot is queried again so
                        // the merged map is refilled. A failed query yields null, which the
                        // following filterNotNull removes.
                        getLatestData(
                            focusIndustryType = focusIndustryType,
                            indexCompilationType = indexCompilationType
                        ).getOrNull()
                    }
                }
            }
            .filterNotNull()

        // The map is created once for each returned Flow and not for each collection, so every
        // collector of the same Flow shares and updates it.
        val tempData: MutableMap<String, RepoFocusIndustryMarkRes.FocusIndustry> = ConcurrentHashMap()
        return merge(nonSubscription, subscription)
            .map { res ->
                // Update data by [commKey].
                res.forEach { data ->
                    val key = data.commKey ?: return@forEach
                    // An item replaces the stored one only if its key is new or its timestamp is
                    // strictly greater, with null counting as 0. For example, a stored timestamp
                    // of 100 is kept when an item with 100 arrives and replaced when one with 101
                    // arrives. An item with a null timestamp is stored only if its key is absent.
                    if (
                        tempData[key] == null ||
                        (data.timestamp ?: 0L) > (tempData[key]?.timestamp ?: 0L)
                    ) {
                        tempData[key] = data
                    }
                }
                // Every emission returns all records collected so far, not just the changed ones.
                // Items without a commKey were skipped above and never appear.
                RepoFocusIndustryMarkRes(
                    focusIndustryList = tempData.values.toList()
                )
            }
            .flowOn(dispatcherProvider.compute())
    }

    /**
     * Transform the [FocusIndustry] list to the [RepoFocusIndustryMarkRes.FocusIndustry] list.
     *
     * @receiver The [FocusIndustry] list from the query or the real-time
     * subscription.
     * @return The [RepoFocusIndustryMarkRes.FocusIndustry] list.
     */
    private fun List<FocusIndustry>.mapToFocusIndustryItem(): List<RepoFocusIndustryMarkRes.FocusIndustry> {
        // Every field is copied straight across except type, which must parse as an Int before
        // lookup, and indexCompilationType, which is looked up by its code.
        return this.map { focusIndustry ->
            RepoFocusIndustryMarkRes.FocusIndustry(
                index = focusIndustry.index,
                type = focusIndustry.type?.toIntOrNull()?.let {
                    // When the type string is null or not numeric, no lookup happens and type
                    // stays null.
                    RepoFocusIndustryType.valueOf(value = it)
                },
                timestamp = focusIndustry.timestamp,
                commKey = focusIndustry.commKey,
                indexCompilationType = RepoIndexCompilationType.valueOf(
                    code = focusIndustry.indexCompilationType
                ),
                changeRange = focusIndustry.changeRange,
                transactionAmount = focusIndustry.transactionAmount,
                column1 = focusIndustry.column1,
                column2 = focusIndustry.column2,
                column3 = focusIndustry.column3,
                focusStock1 = focusIndustry.focusStock1,
                focusStock1Column = focusIndustry.focusStock1Column,
                focusStock1Capital = focusIndustry.focusStock1Capital,
                focusStock2 = focusIndustry.focusStock2,
                focusStock2Column = focusIndustry.focusStock2Column,
                focusStock2Capital = focusIndustry.focusStock2Capital
            )
        }
    }
}
