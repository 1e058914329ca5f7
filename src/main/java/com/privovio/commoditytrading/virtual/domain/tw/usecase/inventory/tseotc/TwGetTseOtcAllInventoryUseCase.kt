package com.privovio.commoditytrading.virtual.domain.tw.usecase.inventory.tseotc

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.TwInventoryRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryReq
import com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data.TwRepoGetTseOtcAllInventoryRes
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * Fetches all inventories (holdings) of virtual trading account on `TSE/OTC` market.
 *
 * @param inventoryRepository Repository which can fetch all `TSE/OTC` [Response.Inventory] of account.
 * @param dispatcher Provider whose [DispatcherProvider.compute] dispatcher runs the fetch. By default, it
 * is [DefaultDispatcherProvider]
 */
class TwGetTseOtcAllInventoryUseCase(
    private val inventoryRepository: TwInventoryRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Fetches all `TSE/OTC` [Response.Inventory] of account.
     *
     * @param request The param that is needed to fetch all `TSE/OTC` [Response.Inventory].
     * @return Result type; success with all `TSE/OTC` [Response.Inventory] of account; Otherwise, failure
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> {
        // The fetch and the mapping run on the provider's compute dispatcher, not the caller's
        // context, so the caller's dispatcher is not occupied by this work. Tests can pass their
        // own DispatcherProvider to control where this runs.
        return withContext(dispatcher.compute()) {
            // Anything thrown while fetching or mapping is caught here and returned as
            // Result.failure instead of propagating to the caller. Callers must inspect the Result
            // rather than rely on try/catch.
            return@withContext runCatching {
                // getOrThrow rethrows the repository's failure so that the surrounding runCatching
                // returns it as this call's failure, keeping the same exception. A failed fetch
                // therefore never yields a partial or empty Response.
                val repoAllInventory = inventoryRepository.getTseOtcAllInventory(
                    TwRepoGetTseOtcAllInventoryReq(
                        accountId = request.accountId
                    )
                ).getOrThrow()
                // Each repository inventory maps one-to-one, in the same order, into a
                // Response.Inventory. An empty repository list produces a successful Response with
                // an empty inventoryList. buySellType and transactionType are converted only when
                // present; a null value stays null instead of being mapped to a default. All other
                // fields are copied as they are, so any nullable value the repository returns
                // reaches the caller unchanged.
                Response(
                    inventoryList = repoAllInventory.inventoryList.map { inventory ->
                        Response.Inventory(
                            accountId = inventory.accountId,
                            buySellType = inventory.buySellType?.mapToResTwBuySellType(),
                            canDelegateVolume = inventory.canDelegateVolume,
                            commodityId = inventory.commodityId,
                            commodityName = inventory.commodityName,
                            cost = inventory.cost,
                            createTime = inventory.createTime,
                            successDealAveragePrice = inventory.successDealAveragePrice,
                            gainLoss = inventory.gainLoss,
                            gainLossWithoutFee = inventory.gainLossWithoutFee,
                            inventoryVolume = inventory.inventoryVolume,
                            nowPrice = inventory.nowPrice,
                            ror = inventory.ror,
                            shortSaleFee = inventory.shortSaleFee,
                            totalDownPayment = inventory.totalDownPayment,
                            transactionTax = inventory.transactionTax,
                            todaySuccessDealInventoryVolume = inventory.todaySuccessDealInventoryVolume,
                            transactionType = inventory.transactionType?.mapToResTwTransactionType()
                        )
                    }
                )
            }
        }
    }

    /**
     * @property accountId The account id to fetch all `TSE/OTC` [Response.Inventory].
     */
    data class Request(val accountId: Long)

    /**
     * @property inventoryList All `TSE/OTC` [Inventory] of account.
     */
    data class Response(
        val inventoryList: List<Inventory>
    ) {

        /**
         * @property accountId The account id belongs to.
         * @property buySellType One of buy(多單) or sell(空單).
         * @property canDelegateVolume The volume of can delegate/sell.
         * @property commodityId Symbol.
         * @property commodityName Symbol name.
         * @property cost Total cost of the inventory.
         * @property createTime Time when the inventory is created.
         * @property successDealAveragePrice Average price of the inventory.
         * @property gainLoss Gain/loss of the inventory.
         * @property gainLossWithoutFee Gain/loss without fee of the inventory.
         * @property inventoryVolume Volume of the inventory.
         * @property nowPrice Current price of [commodityId].
         * @property ror Rate of return of the inventory.
         * @property shortSaleFee Short sale fee of the inventory.
         * @property totalDownPayment Total down payment of the inventory.
         * @property transactionTax Transaction tax of the inventory.
         * @property todaySuccessDealInventoryVolume The deal successful volume in this day of the inventory.
         * @property transactionType Transaction of the inventory.
         */
        data class Inventory(
            val accountId: Long?,
            val buySellType: TwBuySellType?,
            val canDelegateVolume: BigDecimal?,
            val commodityId: String?,
            val commodityName: String?,
            val cost: BigDecimal?,
            val createTime: Long?,
            val successDealAveragePrice: BigDecimal?,
            val gainLoss: BigDecimal?,
            val gainLossWithoutFee: BigDecimal?,
            val inventoryVolume: BigDecimal?,
            val nowPrice: BigDecimal?,
            val ror: BigDecimal?,
            val shortSaleFee: BigDecimal?,
            val totalDownPayment: BigDecimal?,
            val transactionTax: BigDecimal?,
            val todaySuccessDealInventoryVolume: BigDecimal?,
            val transactionType: TwTransactionType?
        )
    }
}

/**
 * Maps each repository transaction type one-to-one onto the domain enum. With no else branch, a
 * new repository constant stops compilation until it is mapped here.
 */
private fun TwRepoGetTseOtcAllInventoryRes.TransactionType.mapToResTwTransactionType(): TwTransactionType = when (this) {
    TwRepoGetTseOtcAllInventoryRes.TransactionType.MarginPurchase -> {
        TwTransactionType.MarginPurchase
    }

    TwRepoGetTseOtcAllInventoryRes.TransactionType.Money -> {
        TwTransactionType.Money
    }

    TwRepoGetTseOtcAllInventoryRes.TransactionType.ShortSale -> {
        TwTransactionType.ShortSale
    }
}

/**
 * Same exhaustive one-to-one mapping for the buy/sell side.
 */
private fun TwRepoGetTseOtcAllInventoryRes.BuySellType.mapToResTwBuySellType(): TwBuySellType = when (this) {
    TwRepoGetTseOtcAllInventoryRes.BuySellType.Buy -> {
        TwBuySellType.Buy
    }

    TwRepoGetTseOtcAllInventoryRes.BuySellType.Sell -> {
        TwBuySellType.Sell
    }
}
