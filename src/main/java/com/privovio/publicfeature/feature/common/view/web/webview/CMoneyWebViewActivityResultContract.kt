/*
 * Launches CMoneyWebViewActivity from an ExtraData bundle and reads back an optional ResultData.
 * createIntent forwards the ExtraData fields to the activity's own createIntent. The web view
 * reports back by calling the companion setResult, which stores a sealed ResultData under
 * RESULT_KEY with RESULT_OK. parseResult then reads that same key, so both sides must go through
 * this companion for a result to be found.
 */
package com.privovio.publicfeature.feature.common.view.web.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.common.view.web.data.WebLaunchMode
import com.privovio.publicfeature.feature.common.view.web.data.WebTraceIdCustomField
import com.privovio.publicfeature.feature.common.view.web.data.WebUtm
import kotlinx.parcelize.Parcelize

/**
 * 開啟 CMoneyWebViewActivity 並取得回傳結果
 */
class CMoneyWebViewActivityResultContract :
    ActivityResultContract<
        CMoneyWebViewActivityResultContract.ExtraData,
        CMoneyWebViewActivityResultContract.ResultData?>() {
    /**
     * utm and traceIdCustomField default to null.
     */
    @Parcelize
    data class ExtraData(
        val title: String,
        val url: String,
        val launchMode: WebLaunchMode,
        val utm: WebUtm? = null,
        val traceIdCustomField: WebTraceIdCustomField? = null,
        val from: String = "其他"
    ) : Parcelable

    sealed class ResultData : Parcelable {
        /**
         * 綁定手機結果
         */
        @Parcelize
        data object BindingCellphone : ResultData()

        @Parcelize
        data object GetAuthorization : ResultData()
    }

    override fun createIntent(context: Context, input: ExtraData): Intent {
        // url is passed by position as the second argument and the rest by name.
        return CMoneyWebViewActivity.createIntent(
            context = context,
            input.url,
            title = input.title,
            launchMode = input.launchMode,
            utm = input.utm,
            traceIdCustomField = input.traceIdCustomField
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        var cmoneyResultData: ResultData? = null
        // A cancelled result or a missing intent returns null, even if an extra was attached.
        if (intent == null || resultCode != Activity.RESULT_OK) return cmoneyResultData
        cmoneyResultData = try {
            // This asks for the sealed parent class, so either BindingCellphone or
            // GetAuthorization is accepted; a missing extra yields null.
            IntentCompat.getParcelableExtra(intent, RESULT_KEY, ResultData::class.java)
        } catch (e: BadParcelableException) {
            null
        }
        return cmoneyResultData
    }

    companion object {
        /**
         * This is the single key shared by setResult and parseResult.
         */
        private const val RESULT_KEY = "public_feature_cmoney_web_view_activity_result"

        /**
         * 設定 CMoneyWebViewActivity 的回傳結果
         */
        fun setResult(activity: Activity, result: ResultData) = activity.setResult(
            Activity.RESULT_OK,
            Intent().apply {
                // The result is stored as a Parcelable, which is the form parseResult reads it
                // back in.
                putExtra(RESULT_KEY, result)
            }
        )
    }
}
