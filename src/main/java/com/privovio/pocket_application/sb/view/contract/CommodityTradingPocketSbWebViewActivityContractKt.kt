@file:JvmName("CommodityTradingPocketSbWebViewActivityContractKt")

package com.privovio.pocket_application.sb.view.contract

import android.content.Intent
import androidx.core.content.IntentCompat

/**
 * 取得 [CommodityTradingPocketSbWebViewActivityContract.ExtraData]
 *
 * @receiver 帶有啟動 [CommodityTradingPocketSbWebViewActivity] 相關參數的 Intent
 */
fun Intent.getSbWebViewExtraData(): CommodityTradingPocketSbWebViewActivityContract.ExtraData {
    val data =
        IntentCompat.getParcelableExtra(
            this,
            "extra_data",
            CommodityTradingPocketSbWebViewActivityContract.ExtraData::class.java
        )
    // Null means the page was started without the contract's extra; throwing stops it opening with
    // no URL type.
    if (data == null) {
        throw IllegalArgumentException("請使用 Contract 來開啟此頁面")
    }
    return data
}
