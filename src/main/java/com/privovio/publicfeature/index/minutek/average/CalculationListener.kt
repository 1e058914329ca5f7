/*
 * Merges live IndexCalculation updates for one commodity into the cached per-minute average list.
 * Callbacks from the information subscription arrive through the listener, and each usable
 * calculation goes to updateProcessor, which supplies the processor and its current value; the
 * merged list is offered back to that processor. Errors go to tryEmitError, and subscribe state is
 * only logged.
 */
package com.privovio.publicfeature.index.minutek.average

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.model.AdditionalInformationTargetListener
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.IndexCalculation
import com.privovio.publicfeature.extension.getMinuteIndex
import com.privovio.publicfeature.index.minutek.repository.average.RepoIndexMinuteAverageRes

import io.reactivex.processors.BehaviorProcessor

internal class CalculationListener(
    private val tryEmitError: (Throwable) -> Unit,
    private val commodityId: String,
    private val repository: IndexMinuteAverageRepositoryImpl,
    private val updateProcessor: ((
        processor: BehaviorProcessor<List<RepoIndexMinuteAverageRes>>,
        cachedValue: List<RepoIndexMinuteAverageRes>
    ) -> Unit) -> Unit
) : AdditionalInformationTargetListener {

    override fun onError(throwable: Throwable) {
        tryEmitError(throwable)
    }

    override fun onInformation(information: AdditionalInformation) {
        if (information is IndexCalculation) {
            mergeIndexCalculation(indexCalculation = information)
        }
    }

    /**
     * From a batch, only the first calculation whose commodityId matches is merged; later matches
     * are ignored.
     */
    override fun onLatest(data: List<AdditionalInformation>) {
        data.filterIsInstance<IndexCalculation>()
            .firstOrNull { indexCalculation ->
                indexCalculation.commodityId == commodityId
            }
            ?.let {
                mergeIndexCalculation(indexCalculation = it)
            }
    }

    override fun onSubscribeFailed() {
        with(repository) { "onSubscribeFailed: $commodityId".logDebugMessage() }
    }

    override fun onSubscribed() {
        with(repository) { "onSubscribed: $commodityId".logDebugMessage() }
    }

    /**
     * Compares the new point only with the last cached entry, so it relies on cachedValue being in
     * ascending index order. Example: with last index 5, an incoming minute index 6 is appended,
     * index 5 with a later time replaces the last entry, and index 4 or an equal time changes
     * nothing.
     */
    private fun mergeIndexCalculation(indexCalculation: IndexCalculation) {
        updateProcessor { processor, cachedValue ->
            val timeInMillis = indexCalculation.timeInMillis ?: return@updateProcessor
            val averagePrice = indexCalculation.averagePrice ?: return@updateProcessor
            val index = timeInMillis.getMinuteIndex()

            if (cachedValue.isEmpty()) {
                //空的就加1筆
                val list = listOf(
                    RepoIndexMinuteAverageRes(
                        index = index,
                        average = averagePrice,
                        timeInMillis = timeInMillis
                    )
                )
                processor.offer(list)
            } else {
                val last = cachedValue.last()
                when {
                    last.index < index -> {
                        //現在的index比較大，增加一筆
                        val list = cachedValue + RepoIndexMinuteAverageRes(
                            index = index,
                            average = averagePrice,
                            timeInMillis = timeInMillis
                        )
                        processor.offer(list)
                    }
                    // An equal index with an older or the same timestamp falls through the when
                    // and is dropped; the replacement builds a new list rather than changing
                    // cachedValue.
                    last.index == index && last.timeInMillis < timeInMillis -> {
                        //index一樣，時間比較新，更新
                        val list = cachedValue.dropLast(1) + last.copy(
                            average = averagePrice,
                            timeInMillis = timeInMillis
                        )
                        processor.offer(list)
                    }
                }
            }
        }
    }
}
