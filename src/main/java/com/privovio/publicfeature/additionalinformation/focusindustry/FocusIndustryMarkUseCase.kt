/*
 * Fetches and keeps up to date the focus-industry message list for one FocusIndustryMark.
 * fetchLatest asks the repository for that mark's entries, and getSubscribeParam gives the live
 * subscription the same numeric value. consumeEvent folds API batches, WebSocket items or a clear
 * into the current list, drops repeats and re-sorts the result.
 */
package com.privovio.publicfeature.additionalinformation.focusindustry

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.FocusIndustry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class FocusIndustryMarkUseCase(
    repository: AdditionalInformationRepository,
    expiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : FocusIndustryUseCase<FocusIndustryMark>(
    repository = repository,
    expiredEventManageUseCase = expiredEventManageUseCase,
    dispatcher = dispatcher
) {

    override suspend fun fetchLatest(type: FocusIndustryMark): Result<List<FocusIndustry>> {
        // The request body is a JSON object holding the mark's value, e.g. {"Type":2309} for
        // Strong, and the cache strategy is set to one minute.
        return GetOtherQueryUseCase(repository)(
            key = FocusIndustry::class.informationKey(),
            requestType = "FocusIndustryMarkRequest",
            responseType = "IEnumerable<FocusIndustry>",
            value = JSONObject().put("Type", type.value).toString(),
            processingSteps = emptyList(),
            strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        ).mapCatching {
            // Any element that is not a FocusIndustry is dropped, and an exception thrown here
            // becomes a failed Result.
            it.filterIsInstance<FocusIndustry>()
        }
    }

    /**
     * Subscription matching reads the "Type" key path and compares it with the value as text, e.g.
     * "2310" for Weak.
     */
    override fun getSubscribeParam(type: FocusIndustryMark): SubscribeParam {
        return SubscribeParam(
            keyNamePath = listOf("Type"),
            value = type.value.toString()
        )
    }

    override fun consumeEvent(
        type: FocusIndustryMark,
        current: List<FocusIndustry>,
        event: FlowEvent
    ): List<FocusIndustry> {
        var result = current
        when (event) {
            is FlowEvent.WebSocket -> {
                // A pushed item is added only if no current entry has the same timestamp, type and
                // indexCompilationType.
                if (!current.checkIsItemRepeat(event.item)) {
                    result = result + event.item
                }
            }

            is FlowEvent.Api -> {
                // Each API item is checked only against current, so repeats inside one batch are
                // all kept.
                result = result + event.items.filter {
                    !current.checkIsItemRepeat(it)
                }
            }

            is FlowEvent.Clear -> {
                // Clear drops every entry, so the sort below returns an empty list.
                result = emptyList()
            }
        }
        // Newest entries come first, and entries with equal timestamps are ordered by ascending
        // type.
        return result.sortedWith(
            compareByDescending<FocusIndustry> { it.timestamp }
                .thenBy { it.type }
        )
    }

    private fun List<FocusIndustry>.checkIsItemRepeat(item: FocusIndustry): Boolean {
        return this.any {
            it.timestamp == item.timestamp && it.type == item.type && it.indexCompilationType == item.indexCompilationType
        }
    }

}
