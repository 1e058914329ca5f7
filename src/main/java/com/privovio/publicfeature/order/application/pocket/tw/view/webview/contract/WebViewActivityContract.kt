/*
 * Launches WebViewActivity with a Parcelable ExtraData that says which page to open, and reads
 * that data back on the activity side. createIntent stores the data under EXTRA_DATA, and
 * getTwWebViewExtraData retrieves it from the same key. The contract returns Unit, so it carries
 * no result back to the caller.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.webview.contract

import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.order.application.pocket.tw.view.webview.WebViewActivity
import kotlinx.parcelize.Parcelize

class WebViewActivityContract : ActivityResultContract<WebViewActivityContract.ExtraData, Unit>() {
    companion object {
        const val EXTRA_DATA = "extra_data"
    }

    @Parcelize
    data class ExtraData(val urlType: UrlType) : Parcelable {
        /**
         * The page is either one of three fixed destinations or Other with an explicit url, and
         * each subtype is Parcelable so it can travel inside ExtraData.
         */
        sealed class UrlType : Parcelable {

            /**
             * 開啟小錢包頁面
             */
            @Parcelize
            object Wallet : UrlType()

            /**
             * 進行股票抽籤
             */
            @Parcelize
            object StockDraw : UrlType()

            /**
             * 進行定期定額開戶
             */
            @Parcelize
            object RegularInvestmentPlan : UrlType()

            /**
             * 自定義網址
             */
            @Parcelize
            data class Other(val url: String) : UrlType()
        }
    }

    override fun createIntent(context: Context, input: ExtraData): Intent =
        Intent(context, WebViewActivity::class.java).apply {
            putExtra(EXTRA_DATA, input)
        }

    /**
     * The result type is Unit, so resultCode and intent are ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}

fun Intent.getTwWebViewExtraData(): WebViewActivityContract.ExtraData {
    // A BadParcelableException is treated like a missing extra, so both cases reach the same check
    // below.
    val extraData = try {
        IntentCompat.getParcelableExtra(
            this,
            WebViewActivityContract.EXTRA_DATA,
            WebViewActivityContract.ExtraData::class.java
        )
    } catch (_: BadParcelableException) {
        null
    }

    // Throws IllegalArgumentException when the intent was not built by the contract's
    // createIntent.
    requireNotNull(extraData) {
        "請使用 Contract 來開啟此頁面"
    }
    return extraData
}
