/*
 * Launches CMoneyCustomTabActivity as an ActivityResultContract and reads back what it reports.
 * createIntent passes the ExtraData fields to the activity's own createIntent. The activity
 * reports a ResultData through the companion's setResult, and parseResult later reads it. Both
 * sides use the same private RESULT_KEY.
 */
package com.privovio.publicfeature.feature.common.view.web.customtab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Stable
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import kotlinx.parcelize.Parcelize

/**
 * 取得 CMoneyCustomTabActivity 結果格式
 */
class CMoneyCustomTabActivityResultContract : ActivityResultContract<
        CMoneyCustomTabActivityResultContract.ExtraData,
        CMoneyCustomTabActivityResultContract.ResultData?
        >() {

    /**
     * 輸入資訊
     * @property url 網頁url
     * @property launchMode 打開網址是否需要授權資訊
     * @property customTabsIntent Custom Tabs 設定
     * @property from 頁面路徑
     * @property utm [WebUtm]
     * @property traceIdCustomField [WebTraceIdCustomField]
     */
    @Stable
    data class ExtraData(
        val url: String,
        val launchMode: WebLaunchMode,
        val customTabsIntent: CustomTabsIntent,
        val utm: WebUtm? = null,
        val traceIdCustomField: WebTraceIdCustomField? = null,
        val from: String = "其他",
    )

    /**
     * Builds the launch Intent through CMoneyCustomTabActivity.createIntent with the url, launch
     * mode, tab settings, utm and trace field.
     */
    override fun createIntent(context: Context, input: ExtraData): Intent {
        return CMoneyCustomTabActivity.createIntent(
            context = context,
            url = input.url,
            launchMode = input.launchMode,
            customTabsIntent = input.customTabsIntent,
            utm = input.utm,
            traceIdCustomField = input.traceIdCustomField
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        // A cancelled or otherwise non-OK result, or a missing intent, gives null without reading
        // any extra.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                // The expected class is passed in, so a value of another type under RESULT_KEY
                // gives null instead of a cast failure.
                IntentCompat.getParcelableExtra(
                    intent,
                    RESULT_KEY,
                    ResultData::class.java
                )
            } catch (ignore: BadParcelableException) {
                // A result that cannot be unparcelled is treated like no result.
                null
            }
        } else {
            null
        }
    }

    /**
     * [CMoneyCustomTabActivity] 結果
     */
    @Stable
    sealed class ResultData : Parcelable {
        /**
         * 綁定手機
         */
        @Stable
        @Parcelize
        data object BindingCellphone: ResultData()

        /**
         * 取得權杖
         */
        @Stable
        @Parcelize
        data object GetAuthorization: ResultData()
    }

    companion object {
        /**
         * parseResult only sees values written under this exact key by setResult.
         */
        private const val RESULT_KEY = "public_feature_cmoney_custom_tab_activity_result"

        /**
         * The activity must call this before it finishes, or parseResult gets no result.
         */
        fun setResult(activity: Activity, result: ResultData) {
            val intent = Intent()
            intent.putExtra(RESULT_KEY, result)
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }
}
