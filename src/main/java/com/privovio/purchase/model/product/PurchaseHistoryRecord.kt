package com.privovio.purchase.model.product

/**
 * 單次購買歷史資料
 *
 * @param productId 商品ID
 * @param orderId 訂單編號
 * @param price 購買品項的價格
 * @param currencyCode 購買品項的幣值
 * @param purchaseUnixTimeMs 購買當下時間
 */
data class PurchaseHistoryRecord(
    val productId: String,
    val orderId: String?,
    val price: Double?,
    val currencyCode: String?,
    val purchaseUnixTimeMs: Long?
)
