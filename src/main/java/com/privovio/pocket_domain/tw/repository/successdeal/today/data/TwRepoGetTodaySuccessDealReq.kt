/*
 * Holds the inputs for today's deal query: branch and account are required, while order state,
 * market, session code and commodity may each be null.
 */
package com.privovio.pocket_domain.tw.repository.successdeal.today.data

data class TwRepoGetTodaySuccessDealReq(

    /** 分公司代碼 */
    val branchId: String,

    /** 帳號 */
    val account: String,

    /** 單據狀態 */
    val delegateState: DelegateState?,

    /** 交易市場 */
    val tradingMarket: TradingMarket?,

    /** 盤別 */
    val apCode: ApCode?,

    /** 商品代碼 */
    val commodityId: String?
) {
    /**
     * Its cases are sealed singletons, so a when over them can be exhaustive, and the same holds
     * for the two classes below.
     */
    sealed class DelegateState {

        object InMarket : DelegateState()

        object Reserve : DelegateState()
    }

    sealed class TradingMarket {

        object Emerging : TradingMarket()

        object Otc : TradingMarket()

        object Tse : TradingMarket()
    }

    sealed class ApCode {

        object InMarketBoardLot : ApCode()

        object InMarketOddLot : ApCode()

        object AfterMarketBoardLot : ApCode()

        object AfterMarketOddLot : ApCode()

        object EmergingBoardLot : ApCode()

        object EmergingOddLot : ApCode()
    }
}
