/*
 * Checks an odd-lot order request, converts its choices into repository request values and submits
 * it through the delegate repository on the compute dispatcher. Everything in invoke runs inside
 * runCatching, so a failed check or a repository failure comes back as a failed Result instead of
 * being thrown. On success, the repository's delegate state is narrowed to TwDelegateState and
 * returned together with the delegate id.
 */
package com.privovio.pocket_domain.tw.usecase.delegate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.tw.model.data.TwDelegateState
import com.privovio.pocket_domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateReq
import com.privovio.pocket_domain.tw.repository.delegate.create.data.TwRepoCreateDelegateRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * 建立零股委託書
 */
class TwCreateOddLotDelegateUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider,
) {
    /**
     * Caller-facing order input. price is nullable and is forwarded unchanged; nothing here checks
     * it against priceType.
     */
    data class Request(
        val branchId: String,
        val accountName: String,
        val identityCard: String,
        val sellerNo: String,
        val commodityId: String,
        val marketPeriod: TradingMarketPeriod,
        val priceType: PriceType,
        val buySellType: BuySellType,
        val price: BigDecimal?,
        val volume: BigDecimal
    ) {

        /**
         * Decides which odd-lot ApCode the order is sent under: after-market or in-market.
         */
        sealed class TradingMarketPeriod {
            object AfterMarket : TradingMarketPeriod()
            object InMarket : TradingMarketPeriod()
        }

        sealed class PriceType {
            object Limit : PriceType()
            object LimitDown : PriceType()
            object LimitUp : PriceType()
            object Unchanged : PriceType()
        }

        sealed class BuySellType {
            object Buy : BuySellType()
            object Sell : BuySellType()
        }

    }

    /**
     * delegateState is null whenever the repository reports a state other than InMarket or
     * Reserve; delegateId is still filled in.
     */
    data class Response(
        val delegateState: TwDelegateState?,
        val delegateId: String
    )

    /**
     * Steps run in a fixed order: identity card check, commodity check, volume check, enum
     * mapping, repository call, state mapping. The first failing require stops the call before the
     * repository is reached.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            // IllegalArgumentException from require and any exception rethrown by getOrThrow both
            // end up as Result.failure carrying the message text.
            runCatching {
                //身份證號碼驗證
                require(request.identityCard.isNotEmpty()) {
                    "請輸入正確的身份證號碼"
                }
                //確認商品
                require(request.commodityId.isNotEmpty()) {
                    "請輸入商品"
                }
                //數量檢查
                val minVolume = "1".toBigDecimal()
                val maxVolume = "999".toBigDecimal()
                // The range is inclusive and compared by BigDecimal value, so 1, 1.00 and 999 pass
                // while 0 and 1000 fail. Fractional volumes such as 1.5 also pass this check.
                require(request.volume in minVolume..maxVolume) {
                    "數量需介於1-999"
                }

                val tradingMarketPeriod = when (request.marketPeriod) {
                    Request.TradingMarketPeriod.AfterMarket -> TwRepoCreateDelegateReq.ApCode.AfterMarketOddLot
                    Request.TradingMarketPeriod.InMarket -> TwRepoCreateDelegateReq.ApCode.InMarketOddLot
                }

                val priceType = when (request.priceType) {
                    Request.PriceType.Limit -> TwRepoCreateDelegateReq.PriceType.Limit
                    Request.PriceType.LimitDown -> TwRepoCreateDelegateReq.PriceType.LimitDown
                    Request.PriceType.LimitUp -> TwRepoCreateDelegateReq.PriceType.LimitUp
                    Request.PriceType.Unchanged -> TwRepoCreateDelegateReq.PriceType.Unchanged
                }

                val buySellType = when (request.buySellType) {
                    Request.BuySellType.Buy -> TwRepoCreateDelegateReq.BuySellType.Buy
                    Request.BuySellType.Sell -> TwRepoCreateDelegateReq.BuySellType.Sell
                }

                // subsistingType is always Rod and transactionType is always Money, whatever the
                // request says. getOrThrow turns a failed repository Result into an exception
                // inside runCatching.
                delegateRepository.createDelegate(
                    request = TwRepoCreateDelegateReq(
                        branchId = request.branchId,
                        account = request.accountName,
                        identityCard = request.identityCard,
                        sellerNo = request.sellerNo,
                        commodityId = request.commodityId,
                        apCode = tradingMarketPeriod,
                        priceType = priceType,
                        buySellType = buySellType,
                        subsistingType = TwRepoCreateDelegateReq.SubsistingType.Rod,
                        transactionType = TwRepoCreateDelegateReq.TransactionType.Money,
                        price = request.price,
                        volume = request.volume
                    )
                ).getOrThrow().let { twRepoCreateDelegateRes ->
                    val delegateState = when (twRepoCreateDelegateRes.delegateState) {
                        // Only InMarket and Reserve have a domain counterpart; every other
                        // repository state falls to the else branch and becomes null.
                        TwRepoCreateDelegateRes.DelegateState.InMarket -> {
                            TwDelegateState.InMarket
                        }
                        TwRepoCreateDelegateRes.DelegateState.Reserve -> {
                            TwDelegateState.Reserve
                        }
                        else -> {
                            null
                        }
                    }
                    Response(
                        delegateState = delegateState,
                        delegateId = twRepoCreateDelegateRes.delegateId
                    )
                }
            }
        }
    }
}
