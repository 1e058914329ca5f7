package com.privovio.pocket_data.tw.repository.delegate.remote.delete.data

/**
 * 小幫手台股刪單
 */
data class TwDeleteDelegateReq(
    //券商代號
    val branchId: String,

    //下單帳號
    val account: String,

    //身分證字號
    val identityCard: String,

    //下單執行單位(該伺服器IP)
    val sellerNo: String,

    //商品代號(股票代號)
    val commodityId: String,

    //委託書號
    val delegateId: String,

    /**
     * 此參數若為0時表示當日有效，系統會於9:00以後開啟。
     * 此參數若不為0時表示預約有效，意即系統會於下單當時開啟預約功能並於指定日期當日9:00檢查遞送狀態。
     * 其值為西元日期以yyyyMMdd的型式代表。
     */
    val validTradingDay: String,

    /**
     * 1-盤中整股 2-盤後定價 3-盤後零股 4-興櫃 5-興櫃零股 6-盤中零股
     */
    val apCode: ApCode,

    /**
     * 0-買 1-賣
     */
    val buySellType: BuySellType,

    /**
     * 0-現金 1-委託融資 2-委託券資 3-自資融資 4-自資券資 9-當沖 A-當沖(興櫃)
     */
    val transactionType: TransactionType,

    /**
     * 0-限價 1-平盤 2-市價(未成交)漲停 3-市價(未成交)跌停 4-市價(已成交)
     */
    val priceType: PriceType,

    /**
     * I-IOC F-FOK R-ROD
     */
    val subsistingType: SubsistingType
){
    /**
     * 1-盤中整股 2-盤後定價 3-盤後零股 4-興櫃 5-興櫃零股 6-盤中零股
     */
    sealed class ApCode(val code: Int) {
        /**
         * Codes run 1 to 6; no object carries 0.
         */
        object InMarketBoardLot: ApCode(1)
        object AfterMarketBoardLot: ApCode(2)
        object AfterMarketOddLot: ApCode(3)
        object EmergingBoardLot: ApCode(4)
        object EmergingOddLot: ApCode(5)
        object InMarketOddLot: ApCode(6)
    }


    /**
     * Unlike ApCode, these codes start at 0: Buy is 0 and Sell is 1.
     */
    sealed class BuySellType(val code: Int) {
        object Buy: BuySellType(0)
        object Sell: BuySellType(1)
    }

    /**
     * 1-預約 2-送單中
     */
    sealed class DelegateState(val code: String) {
        object InMarket: DelegateState("2")
        object Reserve: DelegateState("1")
    }

    /**
     * 0-限價 1-平盤 2-市價(未成交)漲停 3-市價(未成交)跌停 4-市價(已成交)
     */
    sealed class PriceType(val code: Int) {
        /**
         * LimitUp and LimitDown are market orders not yet filled (codes 2 and 3). Market (4) is an
         * already-filled market order.
         */
        object Limit: PriceType(0)
        object Unchanged: PriceType(1)
        object LimitUp: PriceType(2)
        object LimitDown: PriceType(3)
        object Market: PriceType(4)
    }

    /**
     * 0-現金 1-委託融資 2-委託券資 3-自資融資 4-自資券資 9-當沖 A-當沖(興櫃)
     */
    sealed class TransactionType(val code: String) {
        /**
         * Codes are Strings, not Ints, because this set mixes digits with the letter "A".
         */
        object Money: TransactionType("0") // 現金
        object AgentMarginPurchase: TransactionType("1") // 委託融資
        object AgentShortSale: TransactionType("2") // 委託券資
        object MarginPurchase: TransactionType("3") // 自資融資
        object ShortSale: TransactionType("4") // 自資券資
        /**
         * The code "A" is the emerging-market day trade; plain day trade is "9" on the next line.
         */
        object DayTrade: TransactionType("A") // 當沖(興櫃)
        object CreditDayTrade: TransactionType("9") // 當沖

    }

    /**
     * R-ROD ; I-IOC ; F-FOK
     */
    sealed class SubsistingType(val code: String) {
        object Rod: SubsistingType("R") // 限時有效，當天未成交單⾃動取消
        object Ioc: SubsistingType("I") // 立即成交否則取消
        object Fok: SubsistingType("F") // 全部成交否則取消
    }
}
