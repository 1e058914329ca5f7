/*
 * Fetches and live-updates a ranked list of focus industries for a given type, count and optional
 * index compilation type. fetchLatest and getSubscribeParam both build the same JSON request value
 * from Param, so the one-off query and the push subscription describe the same ranking.
 * consumeEvent then folds Clear, Api and WebSocket events into the current list and re-sorts it.
 */
package com.privovio.publicfeature.additionalinformation.focusindustry

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryUseCase.FlowEvent.Api
import com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryUseCase.FlowEvent.Clear
import com.privovio.publicfeature.additionalinformation.focusindustry.FocusIndustryUseCase.FlowEvent.WebSocket
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FocusIndustry
import com.privovio.publicfeature.focusindustry.IndexCompilationType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class FocusIndustryRankUseCase(
    repository: AdditionalInformationRepository,
    expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FocusIndustryUseCase<FocusIndustryRankUseCase.Param>(
    repository = repository,
    expiredEventManageUseCase = expiredEventManageUseCase,
    dispatcher = dispatcher
) {

    /**
     * Param delegates the FocusIndustryType members to the given FocusIndustryRank, which is where
     * type.value comes from; count is sent as the "Rank" field.
     */
    class Param(
        type: FocusIndustryRank,
        val count: Int,
        val indexCompilationType: IndexCompilationType? = null
    ) : FocusIndustryType by type

    override suspend fun fetchLatest(type: Param): Result<List<FocusIndustry>> {
        // The query result is cached for one minute. Items that are not FocusIndustry are dropped.
        // When a compilation type is set, only items whose indexCompilationType equals its
        // typeNumber remain; when it is null, every item is kept.
        return GetOtherQueryUseCase(repository)(
            key = FocusIndustry::class.informationKey(),
            requestType = "FocusIndustryRankRequest",
            responseType = "IEnumerable<FocusIndustry>",
            value = getRequestValue(type),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(
                duration = 1,
                timeUnit = TimeUnit.MINUTES
            )
        ).mapCatching { result ->
            result.filterIsInstance<FocusIndustry>().let { results ->
                type.indexCompilationType?.let { compilationType ->
                    results.filter { focusIndustry ->
                        focusIndustry.indexCompilationType == compilationType.typeNumber
                    }
                } ?: results
            }
        }
    }

    override fun getSubscribeParam(type: Param): SubscribeParam {
        return SubscribeParam(
            keyNamePath = listOf("RankRequest"),
            value = getRequestValue(type),
        )
    }

    /**
     * Produces, for example, {"Type":<value>,"Rank":10}, and adds "IndexCompilationType" only when
     * Param carries one.
     */
    private fun getRequestValue(type: Param): String {
        val jsonObject = JSONObject()
        jsonObject.put("Type", type.value)
        jsonObject.put("Rank", type.count)
        type.indexCompilationType?.let {
            jsonObject.put("IndexCompilationType", it.typeNumber)
        }
        return jsonObject.toString()
    }

    override fun consumeEvent(
        type: Param,
        current: List<FocusIndustry>,
        event: FlowEvent
    ): List<FocusIndustry> {
        val consumeResult: List<FocusIndustry> = when (event) {
            is Clear -> emptyList()
            is Api -> {
                // Only take the API items when they are not older than the current data
                val currentTime = current.firstOrNull()?.timestamp ?: 0
                // Only the first item of each list is compared, and a missing timestamp counts as
                // 0, so an empty current list always takes the API items. For example, if the
                // current first item is at 100 and the API first item is at 90, current is kept.
                val newTime = event.items.firstOrNull()?.timestamp ?: 0
                if (currentTime <= newTime) {
                    event.items
                } else {
                    current
                }
            }
            is WebSocket -> {
                // The pushed item goes first, so distinctBy keeps it and drops any older entry
                // with the same commKey, which replaces that entry.
                val targetList = listOf(event.item).plus(current).distinctBy { it.commKey }
                targetList
            }
        }

        // Sorts newest first, and items with the same timestamp by type ascending. This runs for
        // every event kind.
        return consumeResult.sortedWith(
            compareByDescending<FocusIndustry> { it.timestamp }
                .thenBy { it.type }
        )
    }
}
