/*
 * Holds a request's branch, account, optional commodity id and three filters, each a sealed class
 * whose singleton objects carry a fixed integer code, with 0 meaning All in each.
 */
package com.privovio.pocket_data.tw.repository.successdeal.remote.today.data

data class TwGetTodaySuccessDealReq(
    val branchId: String,
    val account: String,
    val delegateState: DelegateState,
    val tradingMarket: TradingMarket,
    val apCode: ApCode,
    val commodityId: String?
) {

    /**
     * Only the code values leave the object; Reserve, for example, yields 1.
     */
    sealed class DelegateState(val code: Int) {
        object All : DelegateState(code = 0)
        object Reserve : DelegateState(code = 1)
        object InMarket : DelegateState(code = 2)
    }

    sealed class TradingMarket(val code: Int) {
        object All : TradingMarket(code = 0)
        object Tse : TradingMarket(code = 1)
        object Otc : TradingMarket(code = 2)
        object Emerging : TradingMarket(code = 3)
    }

    /**
     * Codes do not follow market order: InMarketOddLot takes 6, after both emerging lots.
     */
    sealed class ApCode(val code: Int) {
        object All : ApCode(code = 0)
        object InMarketBoardLot : ApCode(code = 1)
        object AfterMarketBoardLot : ApCode(code = 2)
        object AfterMarketOddLot : ApCode(code = 3)
        object EmergingBoardLot : ApCode(code = 4)
        object EmergingOddLot : ApCode(code = 5)
        object InMarketOddLot : ApCode(code = 6)
    }

}
