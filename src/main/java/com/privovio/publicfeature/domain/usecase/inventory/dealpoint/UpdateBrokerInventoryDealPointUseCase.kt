/*
 * Sends one broker inventory deal point update to the repository and reports the outcome as a
 * Result. The invoke function runs on the compute dispatcher and builds the repository request
 * from the caller's Request. It adds a fixed country and converts the trade and transaction types
 * to their repository forms.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepository
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.update.RepoUpdateDealPointRequest
import com.privovio.publicfeature.domain.usecase.inventory.data.Country
import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoTradeType
import com.privovio.publicfeature.domain.usecase.inventory.data.TransactionType
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoCountry
import kotlinx.coroutines.withContext

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers need only supply the
 * repository.
 */
class UpdateBrokerInventoryDealPointUseCase(
    private val inventoryDealPointsRepository: InventoryDealPointsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Fields are copied one-to-one into the repository request; the nullable buy date and buy cost
     * are passed through unchanged, null included.
     */
    data class Request(
        val dealNo: Long,
        val tradeDateInMillis: Long,
        val stockId: String,
        val tradeType: TradeType,
        val transactionType: TransactionType,
        val amount: Long,
        val tradeTotalCost: Double,
        val buyTradeDateInMillis: Long?,
        val buyTradeTotalCost: Double?,
        val isLiquidate: Boolean,
        val brokerId: String,
        val brokerShortName: String,
        val isClosed: Boolean
    )

    suspend operator fun invoke(request: Request): Result<Unit> {
        return withContext(dispatcherProvider.compute()) {
            // The repository's own Result is unwrapped with getOrThrow inside runCatching, so a
            // repository failure and a thrown exception both come back as a failed Result.
            runCatching {
                // Arguments are positional, so their order must match the
                // RepoUpdateDealPointRequest constructor exactly.
                inventoryDealPointsRepository.updateDealPoint(
                    RepoUpdateDealPointRequest(
                        country.toRepoCountry(),
                        request.dealNo,
                        request.tradeDateInMillis,
                        request.stockId,
                        request.tradeType.toRepoTradeType(),
                        with(TransactionType) { request.transactionType.toRepoType() },
                        request.amount,
                        request.tradeTotalCost,
                        request.buyTradeDateInMillis,
                        request.buyTradeTotalCost,
                        request.isLiquidate,
                        request.brokerId,
                        request.brokerShortName,
                        request.isClosed,
                    )
                ).getOrThrow()
            }
        }
    }

    companion object {
        /**
         * Every request built here uses this single country value, whatever the broker or stock.
         */
        private val country = Country.TW
    }
}
