/*
 * Builds the chart content for the intraday price trend of one commodity. Callers push the
 * commodity, transaction unit and an active flag into three state flows through setRequest and
 * isActive. The init block combines these flows and, for each distinct combination, switches to a
 * new stream that joins commodity details with minute trades. Each joined emission becomes chart
 * entries placed by minute slot since market open, plus reference and limit prices, and is
 * published through content. Any input change cancels the previous stream, and going inactive
 * stops emissions while the last content stays in place.
 */
package com.privovio.publicfeature.order.feature.order.realtimetrend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.commodity.usecase.StockCommodity
import com.privovio.publicfeature.order.ext.toBigDecimalOrNull
import com.privovio.publicfeature.order.feature.order.realtimetrend.data.RealtimeLineData
import com.privovio.publicfeature.order.feature.order.realtimetrend.data.RealtimeTrendContent
import com.privovio.publicfeature.order.feature.order.realtimetrend.usecase.MinuteTradeUseCaseFactory
import com.privovio.publicfeature.order.feature.order.usecase.CommodityUseCaseFactory
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TransactionUnit
import com.github.mikephil.charting.data.Entry
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import timber.log.Timber

internal class RealtimeTrendViewModel(
    private val commodityUseCaseFactory: CommodityUseCaseFactory,
    private val minuteTradeUseCaseFactory: MinuteTradeUseCaseFactory,
) : ViewModel() {

    /**
     * The flows start as Commodity.EMPTY, OddLot and active, so the first combined value publishes
     * empty content before any request arrives.
     */
    private val commodityFlow = MutableStateFlow(Commodity.EMPTY)
    private val transactionUnitFlow = MutableStateFlow(TransactionUnit.OddLot)
    private val isActiveFlow = MutableStateFlow(true)

    private val _content: MutableLiveData<RealtimeTrendContent> = MutableLiveData()
    val content: LiveData<RealtimeTrendContent> = _content

    init {
        viewModelScope.launch {
            // Packing the inputs into a Triple lets distinctUntilChanged drop an identical
            // combination, so the data streams are not restarted for it.
            combine(commodityFlow, transactionUnitFlow, isActiveFlow) {
                commodity: Commodity, transactionUnit: TransactionUnit, isActive: Boolean ->
                Triple(commodity, transactionUnit, isActive)
            }
                .distinctUntilChanged()
                .flatMapLatest { (commodity, transactionUnit, isActive) ->
                    when (isActive) {
                        // flatMapLatest cancels the running inner stream whenever a new triple
                        // arrives, so only the latest request ever feeds content.
                        true -> {
                            val commodityFlow =
                                getCommodityInfoFlow(commodity, transactionUnit)
                            val minuteTradeFlow =
                                minuteTradeUseCaseFactory.create(commodity, transactionUnit)

                            when (commodity) {
                                // The empty commodity yields a single empty content value instead
                                // of a combined data stream.
                                Commodity.EMPTY -> {
                                    flowOf(createEmptyContent())
                                }
                                else -> {
                                    commodityFlow
                                        .combine(
                                            minuteTradeFlow(commodity.id).asFlow(),
                                        ) { stockCommodity, trades ->

                                            val startTime = stockCommodity.marketOpenTime
                                            val endTime = stockCommodity.marketCloseTime
                                            val reference = stockCommodity.referencePrice
                                            val searchTime = endTime - startTime
                                            // count is the number of whole minutes in the session.
                                            // For example, an open at 09:00 and a close at 13:30
                                            // give 270, and a session shorter than one minute
                                            // gives 0.
                                            val count = TimeUnit.MILLISECONDS.toMinutes(searchTime).toInt()

                                            // NaN prices are turned into null, so the content
                                            // carries null for them.
                                            val referencePrice = excludeNaN(reference)
                                            val limitUp = excludeNaN(stockCommodity.limitUp)
                                            val limitDown = excludeNaN(stockCommodity.limitDown)

                                            // Sorting by trade time lets the loop below take the
                                            // earliest trades first.
                                            val currentLinesEntryList = trades.sortedBy {
                                                it.timeInMillis
                                            }

                                            val entries = arrayListOf<Entry>()
                                            // When count is 0 the content still goes out, with no
                                            // entries.
                                            if (count != 0) {
                                                // This is the milliseconds per slot, normally
                                                // 60,000. A trade at 09:05 with a 09:00 open lands
                                                // at x = 300,000 / 60,000 = 5.
                                                val secondTimeOfYAxis = searchTime / count
                                                // At most count trades are plotted, one entry per
                                                // sorted trade, so trades past the slot count are
                                                // dropped.
                                                repeat(count) { index ->
                                                    if (index < currentLinesEntryList.size) {
                                                        val currentLineObject =
                                                            currentLinesEntryList[index]
                                                        val timeInMillis =
                                                            currentLineObject.timeInMillis
                                                        val data =
                                                            currentLineObject.close.toFloat()
                                                        // x position is the slot index of the trade time since market open
                                                        entries.add(
                                                            Entry(
                                                                ((timeInMillis - startTime) / secondTimeOfYAxis).toFloat(),
                                                                data,
                                                                Date(timeInMillis)
                                                            )
                                                        )
                                                    }
                                                }
                                            }

                                            RealtimeTrendContent(
                                                timelineCount = count,
                                                realtimeLineData = RealtimeLineData(entries),
                                                referencePrice = referencePrice?.toBigDecimalOrNull(),
                                                limitUp = limitUp?.toBigDecimalOrNull(),
                                                limitDown = limitDown?.toBigDecimalOrNull()
                                            )
                                        }
                                        .catch {
                                            // An error here ends only this inner stream. Content
                                            // keeps its last value until an input changes and
                                            // flatMapLatest starts a new stream.
                                            Timber.d(it)
                                        }
                                }
                            }
                        }
                        // While inactive nothing is emitted, so observers keep the last content
                        // and the previous data streams are cancelled.
                        false -> emptyFlow()
                    }
                }
                .catch {
                    // An error reaching this point completes the flow, so later calls to setRequest
                    // or isActive are no longer reflected in content.
                    Timber.d(it)
                }
                .collectLatest {
                    // viewModelScope runs on the main dispatcher, which is why value can be set
                    // directly here.
                    _content.value = it
                }
        }
    }

    /**
     * The two values are emitted one after the other. The combined flow may therefore briefly see
     * the new commodity with the old unit, and that stream is replaced once the unit update
     * arrives.
     */
    fun setRequest(commodity: Commodity, transactionUnit: TransactionUnit) {
        viewModelScope.launch {
            commodityFlow.emit(commodity)
            transactionUnitFlow.emit(transactionUnit)
        }
    }

    /**
     * Passing false cancels the data streams, and passing true restarts them with the current
     * commodity and unit.
     */
    fun isActive(isActive: Boolean) {
        viewModelScope.launch {
            isActiveFlow.emit(isActive)
        }
    }

    private fun createEmptyContent() = RealtimeTrendContent(
        timelineCount = 0,
        realtimeLineData = RealtimeLineData(emptyList()),
        referencePrice = null,
        limitUp = null,
        limitDown = null
    )

    /**
     * Reduces each batch from the commodity use case to the one entity whose stockId matches the
     * commodity id. Batches without such an entity are skipped.
     */
    private fun getCommodityInfoFlow(
        commodity: Commodity,
        transactionUnit: TransactionUnit
    ): Flow<StockCommodity> {
        val commodityUseCase =
            commodityUseCaseFactory.create(commodity = commodity, transactionUnit = transactionUnit)

        return commodityUseCase(listOf(commodity.id))
            .map {
                listOfNotNull(it.firstOrNull { entity -> entity.stockId == commodity.id })
            }
            .filter {
                it.isNotEmpty()
            }
            .map {
                // single cannot throw here, because the filter above passes only lists holding
                // exactly one element.
                it.single()
            }
    }

    private fun excludeNaN(value: Double?): Double? {
        return if (value == null || value.isNaN()) null else value
    }
}
