package com.privovio.publicfeature.domain.usecase.purchasealertv5.data

/**
 * 購買提示 V5 設定: the URL resolved for an event.
 */
data class PurchaseAlertV5Setting(
    val url: String
)
