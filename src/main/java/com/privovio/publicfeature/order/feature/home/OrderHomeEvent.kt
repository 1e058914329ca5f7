package com.privovio.publicfeature.order.feature.home

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.model.OrderPage

/**
 * One-off navigation requests from the order home screen. Only SwitchDefaultBrokerage also carries
 * the commodity id and order page.
 */
sealed class OrderHomeEvent {

    /**
     * 轉未交戶下單
     * @param brokerage 未交戶
     * @param commodityId 商品id
     * @param orderPage 下單頁面
     */
    data class SwitchDefaultBrokerage(
        val brokerage: Brokerage,
        val commodityId: String?,
        val orderPage: OrderPage?,
    ) : OrderHomeEvent()

    /**
     * 轉到其他下單頁
     * @param brokerage 目標下單頁
     */
    data class SwitchBrokerage(
        val brokerage: Brokerage
    ) : OrderHomeEvent()

    /**
     * 轉crm網頁
     */
    data class RedirectCrm(
        val url: String
    ) : OrderHomeEvent()
}
