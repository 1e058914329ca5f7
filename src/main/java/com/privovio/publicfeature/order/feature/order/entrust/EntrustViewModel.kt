/*
 * Builds a five-row buy list and a five-row sell list from a commodity's unexecuted orders and
 * publishes them through LiveData. setRequest first clears earlier subscriptions, then combines
 * the requested commodity with two IO-scheduled streams, one of unexecuted orders and one of
 * commodity info, each narrowed to the commodity's id. Every combined emission maps bids and asks
 * through the shared row mapper, is throttled and is delivered on the main thread. Commodity.EMPTY
 * skips both streams and yields placeholder rows. The disposables container is shared by
 * setRequest and onCleared.
 */
package com.privovio.publicfeature.order.feature.order.entrust

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.privovio.publicfeature.commodity.usecase.StockCommodity
import com.privovio.publicfeature.order.ext.toBigDecimalOrNull
import com.privovio.publicfeature.order.feature.order.entrust.data.EntrustContent
import com.privovio.publicfeature.order.feature.order.entrust.data.EntrustItem
import com.privovio.publicfeature.order.feature.order.entrust.usecase.UnexecutedOrderUseCaseFactory
import com.privovio.publicfeature.order.feature.order.usecase.CommodityUseCaseFactory
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrder

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.rx2.asFlowable

import timber.log.Timber

/**
 * Provides the buy and sell entries of the unexecuted orders of a commodity
 */
internal class EntrustViewModel(
    private val commodityUseCaseFactory: CommodityUseCaseFactory,
    private val unexecutedOrderUseCaseFactory: UnexecutedOrderUseCaseFactory
) : ViewModel() {
    /**
     * Use disposables to dispose resource which is rx subscribe
     */
    private val disposables = CompositeDisposable()

    /**
     * Backing holder for content; it is only written from onNext, after the hop to the main
     * thread.
     */
    private val _content = MutableLiveData<EntrustContent>()

    /**
     * Used to show order
     */
    val content: LiveData<EntrustContent> = _content

    init {
        // Starts with Commodity.EMPTY so content holds five placeholder rows per side before any
        // real commodity is requested.
        setRequest(commodity = Commodity.EMPTY, transactionUnit = TransactionUnit.OddLot)
    }

    override fun onCleared() {
        // Disposing ends any running order or commodity-info stream, so no value is posted after
        // the ViewModel is cleared.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Set commodity and transaction unit, if successes, [content] will emit value
     *
     * @param commodity commodity of the stock
     * @param transactionUnit transaction unit of the stock
     */
    fun setRequest(commodity: Commodity, transactionUnit: TransactionUnit) {
        // clear rather than dispose keeps the container usable for the new subscription, while
        // dropping the previous commodity's stream so its late results cannot overwrite the new
        // content.
        disposables.clear()

        // Both streams are built here for any commodity, but they are only subscribed in the
        // non-empty branch below.
        val unexecutedOrderFlowable = getUnexecutedOrderFlowable(commodity, transactionUnit)
        val commodityInfoFlowable = getCommodityInfoFlowable(commodity, transactionUnit)
        val queryStockFlowable = Flowable.just(commodity)
            .observeOn(Schedulers.computation())

        queryStockFlowable
            .switchMap { originalCommodity ->
                if (originalCommodity == Commodity.EMPTY) {
                    Flowable.just(createEmptyContent())
                } else {
                    // combineLatest emits nothing until the order stream and the info stream have
                    // each emitted once; after that, each new emission from either rebuilds both
                    // sides. throttleLast then passes on at most the newest result per 250 ms
                    // window.
                    Flowable.combineLatest(
                        Flowable.just(originalCommodity),
                        unexecutedOrderFlowable,
                        commodityInfoFlowable,
                        { commodity: Commodity, order: UnexecutedOrder, commodityInfo: StockCommodity ->
                            val buyTransactionItem =
                                mapToBuyTransactionItem(
                                    commodity = commodity,
                                    transactionUnit = transactionUnit,
                                    order = order,
                                    commodityInfo = commodityInfo
                                )

                            val sellTransactionItem =
                                mapToSellTransactionItem(
                                    commodity = commodity,
                                    transactionUnit = transactionUnit,
                                    order = order,
                                    commodityInfo = commodityInfo
                                )
                            EntrustContent(
                                buyItems = buyTransactionItem,
                                sellItems = sellTransactionItem
                            )
                        })
                        .throttleLast(250L, TimeUnit.MILLISECONDS)
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.d(it)
                },
                onNext = {
                    _content.value = it
                }
            ).addTo(disposables)
    }

    /**
     * Five entries matches the fixed five rows produced by mapToTransactionItem, so the view
     * always gets the same row count; buy and sell share this one list instance.
     */
    private fun createEmptyContent(): EntrustContent {
        val emptyList = listOf(
            EntrustItem.EMPTY,
            EntrustItem.EMPTY,
            EntrustItem.EMPTY,
            EntrustItem.EMPTY,
            EntrustItem.EMPTY
        )

        return EntrustContent(
            buyItems = emptyList,
            sellItems = emptyList
        )
    }

    private fun mapToBuyTransactionItem(
        commodity: Commodity,
        transactionUnit: TransactionUnit,
        order: UnexecutedOrder,
        commodityInfo: StockCommodity
    ): List<EntrustItem> {
        val bidOrder = order.bidOrder
        val askOrder = order.askOrder

        val referencePrice = commodityInfo.referencePrice.toBigDecimalOrNull()
        val limitUp = commodityInfo.limitUp.toBigDecimalOrNull()
        val limitDown = commodityInfo.limitDown.toBigDecimalOrNull()

        // The largest volume is taken across both bids and asks, so the buy and sell rows share
        // one totalVolume scale. For example, a bid max of 300 and an ask max of 500 give 500.
        // With no orders, or only zero volumes, 0 falls back to 1, so the value is never 0.
        val maxVolume = maxOf(
            bidOrder.maxByOrNull { it.volume }?.volume ?: 0L,
            askOrder.maxByOrNull { it.volume }?.volume ?: 0L
        ).takeIf { max -> max != 0L } ?: 1L

        // The buy side renders the bid orders.
        return mapToTransactionItem(
            orders = bidOrder,
            commodity = commodity,
            transactionUnit = transactionUnit,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown,
            maxVolume = maxVolume
        )
    }

    private fun mapToSellTransactionItem(
        commodity: Commodity,
        transactionUnit: TransactionUnit,
        order: UnexecutedOrder,
        commodityInfo: StockCommodity
    ): List<EntrustItem> {
        val bidOrder = order.bidOrder
        val askOrder = order.askOrder

        val referencePrice = commodityInfo.referencePrice.toBigDecimalOrNull()
        val limitUp = commodityInfo.limitUp.toBigDecimalOrNull()
        val limitDown = commodityInfo.limitDown.toBigDecimalOrNull()

        // Same computation as the buy side, so both lists carry an identical totalVolume.
        val maxVolume = maxOf(
            bidOrder.maxByOrNull { it.volume }?.volume ?: 0L,
            askOrder.maxByOrNull { it.volume }?.volume ?: 0L
        ).takeIf { max -> max != 0L } ?: 1L

        // The sell side renders the ask orders.
        return mapToTransactionItem(
            orders = askOrder,
            commodity = commodity,
            transactionUnit = transactionUnit,
            referencePrice = referencePrice,
            limitUp = limitUp,
            limitDown = limitDown,
            maxVolume = maxVolume
        )
    }

    private fun mapToTransactionItem(
        orders: List<UnexecutedOrder.Order>,
        commodity: Commodity,
        transactionUnit: TransactionUnit,
        referencePrice: BigDecimal?,
        limitUp: BigDecimal?,
        limitDown: BigDecimal?,
        maxVolume: Long
    ): List<EntrustItem> {
        // Always returns exactly five rows for indices 0 to 4. A missing order at an index becomes
        // EntrustItem.EMPTY, and orders beyond the fifth are dropped.
        return (0..4).map { index ->
            orders.getOrNull(index)?.let { order ->
                val initPriceProvider = if (referencePrice?.compareTo(BigDecimal.ZERO) == 0) {
                    null
                } else {
                    referencePrice
                }

                // A zero volume is treated as no volume.
                val volume = if (order.volume == 0L) {
                    null
                } else {
                    order.volume
                }
                val price = order.price.toBigDecimalOrNull()
                // A zero price with a positive volume means Market, for example price "0" with
                // volume 100. A zero price without volume gives no price type. Any other price
                // gives LimitPrice, including a null price, because the null-safe comparisons are
                // then false.
                val priceType = when {
                    price?.compareTo(BigDecimal.ZERO) == 0 && volume != null && volume > 0L -> {
                        PriceType.Market
                    }
                    price?.compareTo(BigDecimal.ZERO) == 0 -> {
                        null
                    }
                    else -> {
                        PriceType.LimitPrice
                    }
                }

                EntrustItem(
                    commodity = commodity,
                    transactionUnit = transactionUnit,
                    price = price,
                    referencePrice = initPriceProvider,
                    totalVolume = maxVolume,
                    volume = volume,
                    priceType = priceType,
                    limitUp = limitUp,
                    limitDown = limitDown
                )
            } ?: EntrustItem.EMPTY
        }
    }

    private fun getCommodityInfoFlowable(
        commodity: Commodity,
        transactionUnit: TransactionUnit
    ): Flowable<StockCommodity> {
        // The use case result is converted from a coroutine Flow and subscribed on IO. Each
        // emitted list is narrowed to the entry whose stockId equals commodity.id. Lists without a
        // match are filtered out, so they emit nothing rather than an error, and single takes the
        // one remaining entry.
        return commodityUseCaseFactory.create(commodity, transactionUnit)
            .invoke(listOf(commodity.id))
            .asFlowable()
            .subscribeOn(Schedulers.io())
            .map { commodityList ->
                listOfNotNull(commodityList.find { it.stockId == commodity.id })
            }
            .filter { it.isNotEmpty() }
            .map { it.single() }
    }

    private fun getUnexecutedOrderFlowable(
        commodity: Commodity,
        transactionUnit: TransactionUnit
    ): Flowable<UnexecutedOrder> {
        // Same narrowing as the commodity-info stream, but this source is already a Flowable. An
        // order list lacking this stock is skipped, which can hold back combineLatest until a
        // matching list arrives.
        return unexecutedOrderUseCaseFactory.create(commodity, transactionUnit)
            .invoke(listOf(commodity.id))
            .subscribeOn(Schedulers.io())
            .map { unexecutedOrderList ->
                listOfNotNull(unexecutedOrderList.find { it.stockId == commodity.id })
            }
            .filter { it.isNotEmpty() }
            .map { it.single() }
    }
}
