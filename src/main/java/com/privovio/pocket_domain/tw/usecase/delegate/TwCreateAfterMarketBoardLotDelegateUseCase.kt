/*
 * Turns a caller's after-market board-lot order into a repository create-delegate request and maps
 * the reply back. invoke switches to the compute dispatcher and maps the buy/sell and transaction
 * types onto the repository's types. It then checks the identity card, commodity and volume, and
 * builds a limit-price request with a fixed ap code and subsisting type. The repository result is
 * unwrapped with getOrThrow, so both validation errors and repository failures come back as a
 * failed Result.
 */
package com.privovio.pocket_domain.tw.usecase.delegate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateRes
import java.math.BigDecimal
import kotlinx.coroutines.withContext

/**
 * 建立盤後整股交易委託
 *
 * @param delegateRepository  [TwDelegateRepository]
 * @param dispatcher 排程器
 */
class TwCreateAfterMarketBoardLotDelegateUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Order input as the caller gives it; invoke rejects an empty identityCard or commodityId and
     * any volume outside 1 to 499.
     */
    data class Request(
        val branchId: String,
        val accountName: String,
        val identityCard: String,
        val sellerNo: String,
        val commodityId: String,
        val buySellType: BuySellType,
        val transactionType: TransactionType,
        val volume: BigDecimal
    ) {
        sealed class BuySellType {
            object Buy : BuySellType()
            object Sell : BuySellType()
        }

        sealed class TransactionType {
            object Money : TransactionType()
            object MarginPurchase : TransactionType()
            object ShortSale : TransactionType()
        }
    }

    /**
     * delegateState is null whenever the repository reports a state other than InMarket or
     * Reserve.
     */
    data class Response(
        val delegateState: TwDelegateState?,
        val delegateId: String
    )

    operator suspend fun invoke(request: Request): Result<Response> =
        withContext(dispatcher.compute()) {
            /**
             * A require failure throws IllegalArgumentException, which runCatching returns as
             * Result.failure carrying the Chinese message.
             */
            runCatching {
                // Destructuring follows Request's constructor order, so reordering its String
                // properties would silently swap values here.
                val (branchId, accountName, identityCard, sellerNo, commodityId, buySellType, transactionType, volume) = request

                // MarginPurchase and ShortSale map to the repository's Agent variants, while Money
                // maps to Money.
                val twTransactionType = when (transactionType) {
                    Request.TransactionType.MarginPurchase -> TwRepoCreateDelegateReq.TransactionType.AgentMarginPurchase
                    Request.TransactionType.Money -> TwRepoCreateDelegateReq.TransactionType.Money
                    Request.TransactionType.ShortSale -> TwRepoCreateDelegateReq.TransactionType.AgentShortSale
                }
                val twDelegateBuySell = when (buySellType) {
                    Request.BuySellType.Buy -> TwRepoCreateDelegateReq.BuySellType.Buy
                    Request.BuySellType.Sell -> TwRepoCreateDelegateReq.BuySellType.Sell
                }

                require(identityCard.isNotEmpty()) { "請輸入正確的身份證號碼" }
                require(commodityId.isNotEmpty()) { "請輸入商品" }

                // Both bounds are inclusive and compared with BigDecimal compareTo, so 1, 1.00 and
                // 499 pass while 0 and 500 fail.
                run {
                    val minValue = BigDecimal.valueOf(1)
                    val maxValue = BigDecimal.valueOf(499)
                    require(!(volume > maxValue || volume < minValue)) { "數量需介於1-499" }
                }

                // The caller cannot choose the ap code, price type or subsisting type, because
                // they are fixed here.
                val createRequest = TwRepoCreateDelegateReq(
                    branchId = branchId,
                    account = accountName,
                    identityCard = identityCard,
                    sellerNo = sellerNo,
                    commodityId = commodityId,
                    apCode = TwRepoCreateDelegateReq.ApCode.AfterMarketBoardLot,
                    priceType = TwRepoCreateDelegateReq.PriceType.Limit,
                    buySellType = twDelegateBuySell,
                    subsistingType = TwRepoCreateDelegateReq.SubsistingType.Rod,
                    transactionType = twTransactionType,
                    price = BigDecimal("1"),
                    volume = volume
                )

                // getOrThrow rethrows a repository failure inside runCatching, so it becomes this
                // call's failed Result.
                val response = delegateRepository.createDelegate(createRequest).getOrThrow()

                val delegateState = when (response.delegateState) {
                    TwRepoCreateDelegateRes.DelegateState.InMarket -> TwDelegateState.InMarket
                    TwRepoCreateDelegateRes.DelegateState.Reserve -> TwDelegateState.Reserve
                    else -> null
                }
                Response(delegateState, response.delegateId)
            }
        }
}
