/*
 * Keeps one commodity's per-minute average prices up to date by folding two merged streams into a
 * single scan. One stream carries whole lists, fetched at start and on each expiry; the other
 * carries single real-time trades. The scan's accumulator is the only state and is built afresh
 * for each getData call. A fetched list combines with it, while a trade can touch only its last
 * minute. Subclasses swap just the two kinds that are read, and create gives the listed/OTC
 * default.
 */
package com.privovio.publicfeature.minutetrade.repository.average

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.realtimeTargets
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.StockTickAveragePrice
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickaverageprice.TickAveragePriceAdditionalInformation
import com.privovio.publicfeature.extension.getMinuteIndex
import com.privovio.publicfeature.index.minutek.repository.average.RepoIndexMinuteAverageRes
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.rx2.asFlowable
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * 上市櫃分時均價: the day's average price at each minute from [averagePriceRepository] (fetched
 * again when it expires), with the average price of each real-time trade of
 * [calculationRepository] taken into its minute (a later minute is added; an older trade changes
 * nothing). Minutes are indexed by the Taiwan time of day, as the bars are. The subclasses read
 * the other markets' kinds.
 */
open class MinuteAverageRepositoryImpl protected constructor(
    private val calculationRepository: AdditionalInformationRepository,
    private val averagePriceRepository: AdditionalInformationRepository,
    private val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val calculationClass: KClass<out CalculationAdditionalInformation>,
    private val averagePriceClass: KClass<out TickAveragePriceAdditionalInformation>
) : MinuteAverageRepository {

    /**
     * Fixes the kinds to StockCalculation for trades and StockTickAveragePrice for fetched
     * averages.
     */
    constructor(
        calculationRepository: AdditionalInformationRepository,
        averagePriceRepository: AdditionalInformationRepository,
        dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
    ) : this(calculationRepository, averagePriceRepository, dataSourceExpiredEventManageUseCase, StockCalculation::class, StockTickAveragePrice::class)

    /**
     * The two streams carry different types, so they are merged as Any and the when tells a trade
     * from a list. Trade maps lacking this commodity are dropped by mapNotNull, and the scan emits
     * its empty seed first. Example for a fetched list: with held minutes 1, 2, 3 and fetched
     * minutes 2', 4, the combined list is 2', 4, 1, 2, 3. distinctBy keeps the first 2, so sorting
     * gives 1, 2', 3, 4.
     */
    override fun getData(commodityId: String): Flowable<List<RepoIndexMinuteAverageRes>> = merge<Any>(
        averagePrices(commodityId),
        realtimeTargets(calculationRepository, dataSourceExpiredEventManageUseCase, calculationClass, listOf(commodityId), { it.commodityId })
            .mapNotNull { it[commodityId] }
    ).scan(emptyList<RepoIndexMinuteAverageRes>()) { averages, update ->
        @Suppress("UNCHECKED_CAST")
        when (update) {
            is CalculationAdditionalInformation -> averages.merge(update)
            // Fetched minutes win over held ones; held minutes the fetch lacks stay; an empty
            // fetch drops them all.
            else -> (update as List<RepoIndexMinuteAverageRes>).takeIf { it.isNotEmpty() }
                ?.let { fetched -> (fetched + averages).distinctBy { it.index }.sortedBy { it.index } }
                .orEmpty()
        }
    }.asFlowable()

    /**
     * A cold flow: it fetches once when collected, then once more for each expiry event of the
     * average kind. A failed fetch throws from getOrThrow, which ends the merged stream, and so
     * the Flowable, with that error.
     */
    private fun averagePrices(commodityId: String): Flow<List<RepoIndexMinuteAverageRes>> = flow {
        // Looks the averages up by CommKey with the commodity id. Items of another type, or with
        // no time or no average price, are dropped; the rest are indexed by the minute of their
        // time and sorted.
        suspend fun fetch() = GetMultipleUseCase(averagePriceRepository)(
            averagePriceClass.informationKey(), listOf("CommKey"), commodityId, emptyList(), CacheStrategy.Plus(30, TimeUnit.SECONDS)
        ).getOrThrow().filterIsInstance<TickAveragePriceAdditionalInformation>().mapNotNull { average ->
            average.timeInMillis?.let { time -> average.averagePrice?.let { RepoIndexMinuteAverageRes(time.getMinuteIndex(), it, time) } }
        }.sortedBy { it.index }
        emit(fetch())
        emitAll(dataSourceExpiredEventManageUseCase(averagePriceClass).map { fetch() })
    }

    /**
     * A trade is compared only with the last held minute. Example: the last minute is 5 at time t.
     * A trade of minute 6 is appended. A trade of minute 5 later than t replaces that minute's
     * average and time. A trade of minute 4, or of minute 5 at or before t, leaves the list as it
     * is.
     */
    private fun List<RepoIndexMinuteAverageRes>.merge(trade: CalculationAdditionalInformation): List<RepoIndexMinuteAverageRes> {
        // A trade with no time or no average price changes nothing.
        val time = trade.timeInMillis ?: return this
        val average = trade.averagePrice ?: return this
        val index = time.getMinuteIndex()
        val last = lastOrNull()
        return when {
            last == null || last.index < index -> this + RepoIndexMinuteAverageRes(index, average, time)
            last.index == index && last.timeInMillis < time -> dropLast(1) + last.copy(average = average, timeInMillis = time)
            else -> this
        }
    }

    companion object {
        /**
         * Returns a new listed/OTC instance as a MinuteAverageRepository on each call.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            averagePriceRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): MinuteAverageRepository = MinuteAverageRepositoryImpl(calculationRepository, averagePriceRepository, dataSourceExpiredEventManageUseCase)
    }
}
