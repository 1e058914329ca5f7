/*
 * Carries a request to change a delegate's volume. Account, branch and identity fields are plain
 * strings, and the new volume is a BigDecimal. Five closed choices are sealed classes that hold
 * only singleton objects, so a when over any one of them can be exhaustive without an else branch.
 */
package com.privovio.pocket_domain.tw.repository.delegate.changevolume.data

import java.math.BigDecimal

/**
 * Every field is required and non-null, and nothing here checks the format of the strings or the
 * range of the volume.
 */
data class TwRepoChangeDelegateVolumeReq(
    val branchId: String,
    val account: String,
    val identityCard: String,
    val sellerNo: String,
    val commodityId: String,
    val delegateId: String,
    val validTradingDay: String,
    val apCode: ApCode,
    val buySellType: BuySellType,
    val subsistingType: SubsistingType,
    val transactionType: TransactionType,
    val priceType: PriceType,
    val volume: BigDecimal,
) {
    /**
     * Each case pairs a session (in market, after market or emerging) with a lot size (board lot
     * or odd lot), which gives six cases.
     */
    sealed class ApCode {
        object InMarketBoardLot : ApCode() //盤中整股
        object InMarketOddLot : ApCode() // 盤中零股
        object AfterMarketBoardLot : ApCode() // 盤後整股
        object AfterMarketOddLot : ApCode() // 盤後零股
        object EmergingBoardLot : ApCode() // 興櫃整股
        object EmergingOddLot : ApCode() // 興櫃零股
    }

    sealed class BuySellType {
        object Buy : BuySellType() //買進
        object Sell : BuySellType() //賣出
    }


    sealed class SubsistingType {
        object Rod : SubsistingType() //ROD
        object Ioc : SubsistingType() //IOC
        object Fok : SubsistingType() //FOK
    }

    sealed class TransactionType {
        object Money : TransactionType() //現股
        object ShortSale : TransactionType() //融券
        object MarginPurchase : TransactionType() //融資
        object DayTrade : TransactionType() //當沖
        object AgentMarginPurchase : TransactionType() //代理替代
        object AgentShortSale : TransactionType() //代理借券
    }

    sealed class PriceType {
        object Limit : PriceType() //限價
        object LimitUp : PriceType() //漲停
        object LimitDown : PriceType() //跌停
        object Market : PriceType() //市價
        object Unchanged : PriceType() //不變
    }

}
