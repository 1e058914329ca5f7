/*
 * Keeps one commodity's one-minute bars up to date by folding two merged streams into a single
 * scan: whole bar lists, fetched at start and on each expiry, and single real-time trades. The
 * scan's accumulator is built afresh for each getData call and is the only state. A fetched list
 * is merged minute by minute and keeps held bars that are newer, while a trade can touch only the
 * last bar. Subclasses swap the kinds and the toBar mapping, and create gives the listed/OTC
 * default.
 */
package com.privovio.publicfeature.minutetrade.repository.price

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.realtimeTargets
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockCandlestick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.extension.getMinuteIndex
import com.privovio.publicfeature.index.minutek.repository.price.RepoIndexMinutePriceRes
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.rx2.asFlowable
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass

/**
 * 上市櫃分K: the day's one-minute candlesticks of [priceRepository] (fetched again when they
 * expire), with each real-time trade of [calculationRepository] folded into the bar of its minute
 * (a later minute opens a new bar; an older trade changes nothing). The subclasses read the other
 * markets' kinds, [toBar] turning one of their candlesticks into a bar.
 */
open class MinutePriceRepositoryImpl protected constructor(
    private val calculationRepository: AdditionalInformationRepository,
    private val priceRepository: AdditionalInformationRepository,
    private val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val calculationClass: KClass<out CalculationAdditionalInformation>,
    private val candlestickClass: KClass<out AdditionalInformation>,
    private val toBar: (AdditionalInformation) -> RepoIndexMinutePriceRes?
) : MinutePriceRepository {

    /**
     * Fixes the kinds to StockCalculation and StockCandlestick. Anything else maps to null. A
     * candlestick's amount in range becomes the bar's amount as a Double, and its index is the
     * minute of its time.
     */
    constructor(
        calculationRepository: AdditionalInformationRepository,
        priceRepository: AdditionalInformationRepository,
        dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
    ) : this(calculationRepository, priceRepository, dataSourceExpiredEventManageUseCase, StockCalculation::class, StockCandlestick::class, {
        (it as? StockCandlestick)?.run {
            RepoIndexMinutePriceRes(time.getMinuteIndex(), open, high, low, close, amountInRange.toDouble(), time)
        }
    })

    /**
     * Streams are merged as in the average repository, but a fetched list goes through the list
     * merge below instead of replacing the held bars outright.
     */
    override fun getData(commodityId: String): Flowable<List<RepoIndexMinutePriceRes>> = merge<Any>(
        candlesticks(commodityId),
        realtimeTargets(calculationRepository, dataSourceExpiredEventManageUseCase, calculationClass, listOf(commodityId), { it.commodityId })
            .mapNotNull { it[commodityId] }
    ).scan(emptyList<RepoIndexMinutePriceRes>()) { bars, update ->
        @Suppress("UNCHECKED_CAST")
        when (update) {
            is CalculationAdditionalInformation -> bars.merge(update)
            else -> bars.merge(update as List<RepoIndexMinutePriceRes>)
        }
    }.asFlowable()

    private fun candlesticks(commodityId: String): Flow<List<RepoIndexMinutePriceRes>> = flow {
        // The lookup key is a JSON object naming the commodity and a one-minute interval. Nulls
        // from toBar are dropped and the bars are sorted by minute. A failed fetch throws from
        // getOrThrow and ends the stream with that error, both at start and on each refetch after
        // expiry.
        suspend fun fetch() = GetMultipleUseCase(priceRepository)(
            candlestickClass.informationKey(),
            listOf("Key"),
            JSONObject().put("Commodity", commodityId).put("MinuteInterval", 1).toString(),
            emptyList(),
            CacheStrategy.Plus(30, TimeUnit.SECONDS)
        ).getOrThrow().mapNotNull(toBar).sortedBy { it.index }
        emit(fetch())
        emitAll(dataSourceExpiredEventManageUseCase(candlestickClass).map { fetch() })
    }

    /**
     * Fetched bars replace the held ones of their minute unless a held one is newer; held bars of
     * minutes the fetch lacks stay. An empty fetch drops every bar.
     */
    private fun List<RepoIndexMinutePriceRes>.merge(fetched: List<RepoIndexMinutePriceRes>): List<RepoIndexMinutePriceRes> {
        if (fetched.isEmpty()) return emptyList()
        val held = associateBy { it.index }
        // Example: a held minute-5 bar at time 2000, built from trades, beats a fetched minute-5
        // bar at time 1000. A fetched bar at 3000, or at an equal 2000, replaces it.
        val merged = fetched.map { bar -> held[bar.index]?.takeIf { it.timeInMillis > bar.timeInMillis } ?: bar }
        val minutes = merged.map { it.index }.toSet()
        // Held bars of minutes the fetch lacks are appended before sorting, so trade-built bars
        // past the fetched range survive.
        return (merged + filter { it.index !in minutes }).sortedBy { it.index }
    }

    /**
     * Example: the minute-5 bar has high 101, low 99, close 100 and amount 5000 at time t. A later
     * minute-5 trade with close 102 and total price 300 gives high 102, low 99, close 102 and
     * amount 5300. A minute-6 trade opens a bar with all four prices 102 and amount 300. An
     * earlier minute, or minute 5 at or before t, changes nothing.
     */
    private fun List<RepoIndexMinutePriceRes>.merge(trade: CalculationAdditionalInformation): List<RepoIndexMinutePriceRes> {
        // Without a time the trade cannot be placed, so the list is returned unchanged.
        val time = trade.timeInMillis ?: return this
        val index = time.getMinuteIndex()
        val close = trade.closePrice
        val last = lastOrNull()
        return when {
            last == null || last.index < index ->
                this + RepoIndexMinutePriceRes(index, close, close, close, close, trade.totalPrice, time)
            // A trade with no close sets the close to null while high and low stay. A missing
            // trade total adds zero, and a bar whose amount is null stays null.
            last.index == index && last.timeInMillis < time -> dropLast(1) + last.copy(
                close = close,
                high = if (close == null) last.high else last.high?.let { max(it, close) } ?: close,
                low = if (close == null) last.low else last.low?.let { min(it, close) } ?: close,
                volumePrice = last.volumePrice?.let { it + (trade.totalPrice ?: 0.0) },
                timeInMillis = time
            )
            else -> this
        }
    }

    companion object {
        /**
         * Returns a new listed/OTC instance as a MinutePriceRepository on each call.
         */
        fun create(
            calculationRepository: AdditionalInformationRepository,
            priceRepository: AdditionalInformationRepository,
            dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
        ): MinutePriceRepository = MinutePriceRepositoryImpl(calculationRepository, priceRepository, dataSourceExpiredEventManageUseCase)
    }
}

/**
 * A one-minute candlestick chart tick as a bar of the minute its time falls in.
 */
internal fun chartTickBar(
    time: Long?, open: Double?, high: Double?, low: Double?, close: Double?, amount: Double?
): RepoIndexMinutePriceRes? = time?.let { RepoIndexMinutePriceRes(it.getMinuteIndex(), open, high, low, close, amount, it) }
