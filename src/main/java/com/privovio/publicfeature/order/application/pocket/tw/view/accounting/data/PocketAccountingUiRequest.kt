/*
 * Lists the requests the accounting view can issue; each one is a parameterless singleton.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data

/**
 * Because the class is sealed, handlers can match every request exhaustively.
 */
internal sealed class PocketAccountingUiRequest {

    /** 取得中獎入庫中獎明細 */
    object GetStockSave : PocketAccountingUiRequest()

    /** 取得中獎出庫明細 */
    object GetStockDraw : PocketAccountingUiRequest()

    /** 取得錢包 */
    object GetWallet : PocketAccountingUiRequest()

    /** 取得優惠卷 */
    object GetCoupon : PocketAccountingUiRequest()
}
