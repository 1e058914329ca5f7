package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting.data

/**
 * 虛擬交易-帳務資訊事件
 */
sealed class VirtualTradeAccountingEvent {
    /**
     * 導向官網
     *
     * @param url 官網網址
     */
    data class RedirectCMoneyWebsite(val url: String) : VirtualTradeAccountingEvent()
}
