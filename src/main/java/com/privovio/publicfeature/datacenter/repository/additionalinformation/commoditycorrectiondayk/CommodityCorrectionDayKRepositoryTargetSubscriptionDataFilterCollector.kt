package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only passes on the maps whose data for [commodityId] is newer than the update tick
 * kept for that commodity in [tempTicks].
 *
 * @property collector [FlowCollector] of [Map] of [CorrectionDayKAdditionalInformation].
 * @property commodityId [String]
 * @property tempTicks [ConcurrentHashMap] of [CorrectionDayKAdditionalInformation].
 */
internal class CommodityCorrectionDayKRepositoryTargetSubscriptionDataFilterCollector(
    private val collector: FlowCollector<Map<String, CorrectionDayKAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>
) : FlowCollector<Map<String, CorrectionDayKAdditionalInformation>> {
    override suspend fun emit(value: Map<String, CorrectionDayKAdditionalInformation>) {
        /**
         * In case that restored data is old, but temptick has already several empty tick for this commodity.
         * Therefore, those flow information has been filter as expected.
         */
        val targetData = value[commodityId]
        // This is read once per incoming map, so a tick stored afterwards only affects later maps.
        val temptick = tempTicks[commodityId]

        // A map without an entry for [commodityId] is always dropped, even when it carries data
        // for other commodities.
        when {
            /**
             * temptick = null, targetData = null => filter empty
             * temptick = null, targetData = not null => emit
             * temptick = not null, targetData = null => filter empty
             * temptick = not null, targetData = not null => if targetData is the latest.
             */
            temptick == null && targetData != null -> {
                // No tick is stored for this commodity yet, so the map is passed on whole, entries
                // of other commodities included.
                collector.emit(value)
            }

            // The comparison uses the ordering of CorrectionDayKAdditionalInformation and is
            // strict, so data equal to the stored tick is dropped.
            temptick != null && targetData != null -> {
                /**
                 * Check if targetData timestamp is newer.
                 */
                if (targetData > temptick) {
                    collector.emit(value)
                }
            }

            /**
             * targetData = null => filter empty
             */
            else -> {}
        }
    }
}
