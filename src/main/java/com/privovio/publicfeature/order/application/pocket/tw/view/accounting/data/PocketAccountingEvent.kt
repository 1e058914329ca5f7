/*
 * Defines the one-off events the pocket accounting screen can receive: a failure carrying its
 * throwable, a certification requirement, and four screen-entry signals.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data

/**
 * Because the class is sealed, a when over these events can be exhaustive; Error is the only case
 * that carries data.
 */
internal sealed class PocketAccountingEvent {

    /** 錯誤事件 */
    data class Error(val throwable: Throwable) : PocketAccountingEvent()

    /** 需要憑證事件 */
    object NeedCertification : PocketAccountingEvent()

    /** 進入中獎入庫畫面事件 */
    object EnterStockSave : PocketAccountingEvent()

    /** 進入中獎出庫畫面事件 */
    object EnterStockDraw : PocketAccountingEvent()

    /** 進入錢包畫面事件 */
    object EnterWallet : PocketAccountingEvent()

    /** 進入優惠券畫面事件 */
    object EnterCoupon : PocketAccountingEvent()
}
