@file:JvmName("CommodityTradingPocketTwWebViewActivityContractKt")

package com.privovio.pocket_application.tw.view.contract

import android.content.Intent

import androidx.core.content.IntentCompat

/**
 * Returns the ExtraData put by the contract. Throws IllegalArgumentException when the activity was
 * opened without it.
 */
internal fun Intent.getTwWebViewExtraData(): CommodityTradingPocketTwWebViewActivityContract.ExtraData {
    return IntentCompat.getParcelableExtra(
        this,
        "extra_data",
        CommodityTradingPocketTwWebViewActivityContract.ExtraData::class.java
    )
        ?: throw IllegalArgumentException("請使用 Contract 來開啟此頁面")
}
