/*
 * Validates a stock order request, converts each of its choices into the repository's request
 * types and submits it with the ap code fixed to InMarketBoardLot. It then maps the repository's
 * delegate state back to a domain state. All of this runs on the dispatcher's compute context
 * inside runCatching. A failed require check or a repository error therefore comes back as a
 * failed Result instead of being thrown. Request and Response are the use case's own input and
 * output, and the nested sealed classes limit each order choice to a fixed set of objects.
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
 * The dispatcher defaults to DefaultDispatcherProvider, so callers need to supply only the
 * repository.
 */
class TwCreateInMarketBoardLotDelegateUseCase constructor(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Succeeds with a Response, or fails with the first require message or with the exception the
     * repository returned.
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcher.compute()) {
            return@withContext kotlin.runCatching {
                // Each of these when expressions covers a sealed class with no else branch, so a
                // new subtype will not compile until it is mapped here.
                val buySellType = when (request.buySellType) {
                    Request.BuySellType.Buy -> TwRepoCreateDelegateReq.BuySellType.Buy
                    Request.BuySellType.Sell -> TwRepoCreateDelegateReq.BuySellType.Sell
                }
                val priceType = when (request.priceType) {
                    Request.PriceType.Unchanged -> TwRepoCreateDelegateReq.PriceType.Unchanged
                    Request.PriceType.Market -> TwRepoCreateDelegateReq.PriceType.Market
                    Request.PriceType.LimitUp -> TwRepoCreateDelegateReq.PriceType.LimitUp
                    Request.PriceType.LimitDown -> TwRepoCreateDelegateReq.PriceType.LimitDown
                    Request.PriceType.Limit -> TwRepoCreateDelegateReq.PriceType.Limit
                }
                val subsistingType = when (request.subsistingType) {
                    Request.SubsistingType.Rod -> TwRepoCreateDelegateReq.SubsistingType.Rod
                    Request.SubsistingType.Fok -> TwRepoCreateDelegateReq.SubsistingType.Fok
                    Request.SubsistingType.Ioc -> TwRepoCreateDelegateReq.SubsistingType.Ioc
                }
                val transactionType = when (request.transactionType) {
                    Request.TransactionType.Money -> TwRepoCreateDelegateReq.TransactionType.Money
                    // MarginPurchase and ShortSale map to the repository's Agent-prefixed values;
                    // these mappings are the only link between the differing names.
                    Request.TransactionType.MarginPurchase -> TwRepoCreateDelegateReq.TransactionType.AgentMarginPurchase
                    Request.TransactionType.ShortSale -> TwRepoCreateDelegateReq.TransactionType.AgentShortSale
                    Request.TransactionType.DayTrade -> TwRepoCreateDelegateReq.TransactionType.DayTrade
                }
                val identityCard = request.identityCard
                val commodityId = request.commodityId

                //----------------- 前置檢查 -----------------
                require(identityCard.isNotEmpty()) {
                    "請輸入正確的身份證號碼"
                }
                // Both checks test only for emptiness, so a string of spaces passes. A failing
                // require throws IllegalArgumentException with its message, which runCatching
                // turns into a failure.
                require(commodityId.isNotEmpty()) {
                    "請輸入商品"
                }
                val onePeople = BigDecimal.valueOf(1)
                val lot = BigDecimal.valueOf(499)
                val volume = request.volume
                // The range is inclusive and uses compareTo, so scale is ignored: 1.0 and 499
                // pass, while 0 and 499.5 fail.
                require(volume <= lot && volume >= onePeople) {
                    "數量需介於1-499"
                }
                // The price stays nullable and is passed on unchanged whatever the priceType. The
                // volume is the value checked above.
                val req = TwRepoCreateDelegateReq(
                    branchId = request.branchId,
                    account = request.accountName,
                    identityCard = identityCard,
                    sellerNo = request.sellerNo,
                    commodityId = commodityId,
                    apCode = TwRepoCreateDelegateReq.ApCode.InMarketBoardLot,
                    priceType = priceType,
                    buySellType = buySellType,
                    subsistingType = subsistingType,
                    transactionType = transactionType,
                    price = request.price,
                    volume = request.volume
                )
                // getOrThrow rethrows the repository's failure inside runCatching, so the same
                // exception becomes this use case's failure.
                val res = delegateRepository.createDelegate(req).getOrThrow()
                // Only InMarket and Reserve have domain counterparts. Any other state gives null,
                // but the delegateId is still returned.
                val delegateState = when (res.delegateState) {
                    TwRepoCreateDelegateRes.DelegateState.InMarket -> TwDelegateState.InMarket
                    TwRepoCreateDelegateRes.DelegateState.Reserve -> TwDelegateState.Reserve
                    else -> null
                }
                Response(
                    delegateState = delegateState,
                    delegateId = res.delegateId
                )
            }
        }
    }

    /**
     * The branch, account, seller and commodity strings are passed straight into the repository
     * request. Only identityCard and commodityId are checked.
     */
    data class Request(
        val branchId: String,
        val accountName: String,
        val identityCard: String,
        val sellerNo: String,
        val commodityId: String,
        val priceType: PriceType,
        val buySellType: BuySellType,
        val subsistingType: SubsistingType,
        val transactionType: TransactionType,
        /**
         * 委託價格
         */
        val price: BigDecimal?,
        /**
         * 委託數量
         */
        val volume: BigDecimal
    ) {
        /**
         * Each price choice is a singleton object, so callers compare by identity and the mapping
         * above stays exhaustive.
         */
        sealed class PriceType {
            object Unchanged : PriceType()
            object Market : PriceType()
            object LimitUp : PriceType()
            object LimitDown : PriceType()
            object Limit : PriceType()
        }

        sealed class SubsistingType {
            //当日有效
            object Rod : SubsistingType()

            //全部成交否則取消 [FOK]
            object Fok : SubsistingType()

            //立即成交剩餘取消 [IOC]
            object Ioc : SubsistingType()
        }

        sealed class BuySellType {
            object Buy : BuySellType()

            object Sell : BuySellType()
        }

        sealed class TransactionType {
            //一般
            object Money : TransactionType()

            //融資
            object MarginPurchase : TransactionType()

            //融券
            object ShortSale : TransactionType()

            //當沖
            object DayTrade : TransactionType()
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
}
