/*
 * Adds one deal point to a broker's inventory by turning the caller's Request into a repository
 * request and passing it to the deal-point repository. The work runs on the compute dispatcher.
 * Any exception is returned as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.inventory.dealpoint

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.InventoryDealPointsRepository
import com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data.add.RepoAddDealPointRequest
import com.privovio.publicfeature.domain.usecase.inventory.data.Country
import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.domain.usecase.inventory.data.TransactionType
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoCountry
import com.privovio.publicfeature.domain.usecase.inventory.data.toRepoTradeType
import kotlinx.coroutines.withContext

/**
 * 新增券商庫存的交易點
 *
 * @property inventoryDealPointsRepository 庫存的交易點 api
 * @property dispatcherProvider dispatcher
 */
class AddBrokerInventoryDealPointUseCase(
    private val inventoryDealPointsRepository: InventoryDealPointsRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Fields are copied to the repository request unchanged, except tradeType and transactionType,
     * which are mapped to repository types. The buy date and buy cost are non-null and always
     * sent, whatever transactionType is, so callers must supply values even for a plain sale.
     */
    data class Request(
        /**
         * 券商Id
         */
        val brokerId: String,
        /**
         * 分行ID
         */
        val subBrokerId: String,
        /**
         * 交易日期
         */
        val tradeDateInMillis: Long,
        /**
         * 股票代碼
         */
        val stockId: String,
        /**
         * 交易類型
         */
        val tradeType: TradeType,
        /**
         * 交易類型:賣出/換券賣出
         */
        val transactionType: TransactionType,
        /**
         * 股票數量
         */
        val amount: Long,
        /**
         * 交易總成本
         */
        val tradeTotalCost: Double,
        /**
         * (賣出換券時)購入日期
         */
        val buyTradeDateInMillis: Long,
        /**
         * (賣出換券時)購入成本
         */
        val buyTradeTotalCost: Double,
        /**
         * 是否需要平帳
         */
        val isLiquidate: Boolean
    )

    /**
     * 新增券商庫存的交易點
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Unit> = withContext(dispatcherProvider.compute()) {
        /**
         * Exceptions from the enum mappings or from the repository all end up as Result.failure,
         * so invoke never throws them to the caller.
         */
        runCatching {
            // Country is not taken from the request. Every deal point added here uses the fixed
            // country from the companion object.
            val repoRequest = RepoAddDealPointRequest(
                country = country.toRepoCountry(),
                brokerId = request.brokerId,
                subBrokerId = request.subBrokerId,
                tradeDateInMillis = request.tradeDateInMillis,
                stockId = request.stockId,
                tradeType = request.tradeType.toRepoTradeType(),
                transactionType = with(TransactionType) { request.transactionType.toRepoType() },
                amount = request.amount,
                tradeTotalCost = request.tradeTotalCost,
                buyTradeDateInMillis = request.buyTradeDateInMillis,
                buyTradeTotalCost = request.buyTradeTotalCost,
                isLiquidate = request.isLiquidate
            )
            // getOrThrow rethrows a repository failure so that runCatching captures it. On
            // success, the repository's value becomes the Unit result.
            inventoryDealPointsRepository.addDealPoint(repoRequest).getOrThrow()
        }
    }

    /**
     * One country value is shared by every instance of this use case.
     */
    companion object {
        private val country = Country.TW
    }
}
