/*
 * Defines how callers start the SB web-view activity: createIntent stores an ExtraData, whose
 * UrlType names a fixed page or carries an explicit url, under a shared key, and the activity
 * reads it back with getSbWebViewExtraData. The activity returns nothing to callers, since
 * parseResult discards every result.
 */
package com.privovio.pocket_application.sb.view.contract

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.pocket_application.sb.view.CommodityTradingPocketSbWebViewActivity
import kotlinx.parcelize.Parcelize

/**
 * 期貨 Web View Activity 的契約
 */
class CommodityTradingPocketSbWebViewActivityContract :
    ActivityResultContract<CommodityTradingPocketSbWebViewActivityContract.ExtraData, Unit>() {

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return Intent(context, CommodityTradingPocketSbWebViewActivity::class.java).apply {
            // All UrlType subclasses are @Parcelize, so the nested choice survives the Intent
            // round trip.
            putExtra(EXTRA_DATA, input)
        }
    }

    /**
     * Gives Unit for any resultCode, cancelled included, and never reads intent.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }

    /**
     * 啟動此 Activity 所需的資料
     *
     * @param urlType 要開啟的 網頁類型
     */
    @Parcelize
    data class ExtraData(
        val urlType: UrlType
    ) : Parcelable {

        /**
         * 想要開啟的網頁類型
         */
        sealed class UrlType : Parcelable {

            /**
             * 更換密碼
             */
            @Parcelize
            object ChangePassword : UrlType()

            /**
             * 忘記密碼
             */
            @Parcelize
            object ForgetPassword : UrlType()

            /**
             * 開戶
             */
            @Parcelize
            object OpenAccount : UrlType()

            /**
             * 重發密碼信
             */
            @Parcelize
            object ResendPassword : UrlType()

            /**
             * 解鎖密碼
             */
            @Parcelize
            object UnlockPassword : UrlType()

            /**
             * 編輯個人資料
             */
            @Parcelize
            object EditProfile : UrlType()

            /**
             * 以指定網址開啟的網頁
             */
            @Parcelize
            data class Other(val url: String) : UrlType()
        }
    }

    companion object {
        /**
         * The reader repeats this literal rather than using the constant, so both must change
         * together.
         */
        const val EXTRA_DATA = "extra_data"
    }
}

/**
 * 取得 [CommodityTradingPocketSbWebViewActivityContract.ExtraData]
 *
 * @receiver 帶有啟動 [CommodityTradingPocketSbWebViewActivity] 相關參數的 Intent
 */
fun Intent.getSbWebViewExtraData(): CommodityTradingPocketSbWebViewActivityContract.ExtraData {
    // Yields null when the key is missing or holds another class.
    val data =
        IntentCompat.getParcelableExtra(
            this,
            "extra_data",
            CommodityTradingPocketSbWebViewActivityContract.ExtraData::class.java
        )
    if (data == null) {
        // Reached when the activity is started with a plain Intent instead of the contract.
        throw IllegalArgumentException("請使用 Contract 來開啟此頁面")
    }
    return data
}
