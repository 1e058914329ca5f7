/*
 * Turns a domain-level board-lot order request for the listed and OTC market into a repository
 * request and submits it. The single invoke method runs on the compute dispatcher. It maps each
 * domain enum to its repository counterpart, fixes the market unit to board lot, and calls
 * createTseOtcDelegate. Any exception thrown along the way, including a repository failure
 * rethrown by getOrThrow, comes back as a failed Result instead of propagating.
 */
package com.privovio.commoditytrading.virtual.domain.tw.usecase.delegate.tseotc

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwSubsistingType
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwTransactionType
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.TwDelegateRepository
import com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.create.data.TwRepoCreateTseOtcDelegateReq
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * 建立上市上櫃市場的整股委託
 *
 * @property delegateRepository 送出委託用的 TwDelegateRepository
 * @property dispatcher 執行委託時使用的 DispatcherProvider
 */
class TwCreateTseOtcInMarketBoardLotDelegateUseCase(
    private val delegateRepository: TwDelegateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * Domain-level input; each enum field is translated into its repository enum before
     * submission.
     */
    data class Request(
        // 帳號Id
        val accountId: Long,
        // 群組Id
        val groupId: Long,
        // 買賣別TwBuySellType
        val buySellType: TwBuySellType,
        // 商品Id
        val commodityId: String,
        // 有效性TwSubsistingType
        val subsistingType: TwSubsistingType,
        // 委託價格
        val delegatePrice: BigDecimal,
        // 委託單數
        val delegateVolume: BigDecimal,
        // 交易方式
        val transactionType: TwTransactionType,
    )

    /**
     * delegateId is nullable and copied as-is from the repository result, with no null check here.
     */
    data class Response(
        // 委託編號
        val delegateId: Long?
    )

    /**
     * Switches to the compute dispatcher for the whole call, so both the mapping and the
     * repository call run there rather than in the caller's context.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcher.compute()) {
        runCatching {
            // An exhaustive when over the enum, so adding a TwBuySellType value breaks compilation
            // here until a mapping is added; the other two whens work the same way.
            val buySellType = when (request.buySellType) {
                TwBuySellType.Buy -> TwRepoCreateTseOtcDelegateReq.BuySellType.Buy
                TwBuySellType.Sell -> TwRepoCreateTseOtcDelegateReq.BuySellType.Sell
            }
            val subsistingType = when (request.subsistingType) {
                TwSubsistingType.Fok -> TwRepoCreateTseOtcDelegateReq.SubsistingType.Fok
                TwSubsistingType.Ioc -> TwRepoCreateTseOtcDelegateReq.SubsistingType.Ioc
                TwSubsistingType.Rod -> TwRepoCreateTseOtcDelegateReq.SubsistingType.Rod
            }
            val transactionType = when(request.transactionType){
                TwTransactionType.MarginPurchase -> TwRepoCreateTseOtcDelegateReq.TransactionType.MarginPurchase
                TwTransactionType.Money -> TwRepoCreateTseOtcDelegateReq.TransactionType.Money
                TwTransactionType.ShortSale -> TwRepoCreateTseOtcDelegateReq.TransactionType.ShortSale
            }
            // marketUnit is always BoardLot whatever the request holds; price, volume and ids pass
            // through unchanged and unvalidated.
            TwRepoCreateTseOtcDelegateReq(
                accountId = request.accountId,
                groupId = request.groupId,
                buySellType = buySellType,
                commodityId = request.commodityId,
                subsistingType = subsistingType,
                delegatePrice = request.delegatePrice,
                delegateVolume = request.delegateVolume,
                marketUnit = TwRepoCreateTseOtcDelegateReq.MarketUnit.BoardLot,
                transactionType = transactionType
            ).run {
                // getOrThrow turns a repository failure into an exception, which the enclosing
                // runCatching turns back into a failed Result.
                delegateRepository.createTseOtcDelegate(this).getOrThrow().run {
                    Response(
                        delegateId = delegateId
                    )
                }
            }
        }
    }
}
