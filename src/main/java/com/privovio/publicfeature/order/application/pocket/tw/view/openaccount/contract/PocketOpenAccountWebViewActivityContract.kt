/*
 * Opens the web account-opening activity for a URL string and turns its finish into a nullable
 * ResultData. createIntent passes the string to the activity's own factory. The activity calls
 * setResult, which stores ResultData under a private key with RESULT_OK, and parseResult reads it
 * back under that same key. A different result code, a missing intent or extra, or a
 * BadParcelableException all yield null.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.PocketOpenAccountWebViewActivity
import kotlinx.parcelize.Parcelize

/**
 * 開戶流程的 Activity Result 集中管理處
 *
 * 需要提供進入此 Activity 所需要的參數，也負責統一管理 Activity 回傳給呼叫者的參數。
 */
class PocketOpenAccountWebViewActivityContract :
    ActivityResultContract<String, PocketOpenAccountWebViewActivityContract.ResultData?>() {

    @Parcelize
    data class ResultData(
        /**
         * 是否已經填寫開戶資料，完成確認並提送開戶申請
         */
        val isApplied: Boolean = false,
    ) : Parcelable

    override fun createIntent(
        context: Context,
        input: String
    ): Intent {
        return PocketOpenAccountWebViewActivity.createIntent(context, input)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): ResultData? {
        // An activity that finishes without calling setResult reports RESULT_CANCELED, which maps
        // to null here.
        return if (intent != null && resultCode == Activity.RESULT_OK) {
            var resultData: ResultData? = null
            try {
                resultData = IntentCompat.getParcelableExtra(intent, RESULT_KEY, ResultData::class.java)
            } catch (e: BadParcelableException) {
                // 解析失敗時不能丟 crash，回傳 null
            }
            resultData
        } else {
            null
        }
    }

    companion object {
        /**
         * setResult and parseResult share this key, so renaming it on only one side makes every
         * parsed result null.
         */
        private const val RESULT_KEY =
            "public_feature_pocket_open_account_web_view_activity_result"
        /**
         * 設定結果
         *
         * @param isApplied 是否已經填寫開戶資料，完成確認並提送開戶申請
         */
        fun setResult(activity: Activity, isApplied: Boolean) {
            val resultData = ResultData(
                isApplied = isApplied,
            )
            val intent = Intent().apply {
                putExtra(RESULT_KEY, resultData)
            }
            // This only records the result; the activity must still finish for the caller to
            // receive it.
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }
}
