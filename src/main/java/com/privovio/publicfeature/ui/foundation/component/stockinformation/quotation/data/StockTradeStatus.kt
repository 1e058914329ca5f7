package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data

/**
 * 股票交易狀態
 */
sealed class StockTradeStatus {

    /**
     * 暫緩交易(開)
     */
    object DelayOpen : StockTradeStatus()

    /**
     * 暫緩交易(關)
     */
    object DelayClose : StockTradeStatus()

    /**
     * 正常交易
     */
    object Normal : StockTradeStatus()

    /**
     * 安定措施-穩漲
     */
    object StabilizeRise : StockTradeStatus()

    /**
     * 安定措施-穩跌
     */
    object StabilizeFall : StockTradeStatus()
}
