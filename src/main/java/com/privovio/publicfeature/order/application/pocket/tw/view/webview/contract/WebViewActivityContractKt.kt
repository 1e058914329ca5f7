@file:JvmName("WebViewActivityContractKt")

package com.privovio.publicfeature.order.application.pocket.tw.view.webview.contract

import android.content.Intent
import android.os.BadParcelableException
import androidx.core.content.IntentCompat

/**
 * Throws IllegalArgumentException if the extra is missing, of another type, or unreadable.
 */
fun Intent.getTwWebViewExtraData(): WebViewActivityContract.ExtraData {
    val extraData = try {
        IntentCompat.getParcelableExtra(
            this,
            WebViewActivityContract.EXTRA_DATA,
            WebViewActivityContract.ExtraData::class.java
        )
    } catch (_: BadParcelableException) {
        // An unreadable parcel is treated as missing and fails the check below.
        null
    }

    requireNotNull(extraData) {
        "請使用 Contract 來開啟此頁面"
    }
    return extraData
}
