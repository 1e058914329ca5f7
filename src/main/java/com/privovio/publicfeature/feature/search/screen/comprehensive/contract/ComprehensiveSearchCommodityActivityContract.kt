/*
 * Lets a caller launch the comprehensive commodity search activity and get back the chosen stock.
 * The activity stores a parcelable id and name through setResult. parseResult reads them back and
 * returns null for non-OK results, a missing intent or extra, or an unreadable parcel.
 */
package com.privovio.publicfeature.feature.search.screen.comprehensive.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.search.screen.comprehensive.ComprehensiveSearchCommodityActivity
import kotlinx.parcelize.Parcelize

class ComprehensiveSearchCommodityActivityContract : ActivityResultContract<Unit, ComprehensiveSearchCommodityActivityContract.ResultData?>() {
    @Parcelize
    data class ResultData(val stockId: String, val stockName: String) : Parcelable

    companion object {
        /**
         * Extra key shared by setResult and parseResult; the two must use the same key.
         */
        private const val RESULT_DATA = "result_data"

        fun setResult(activity: ComprehensiveSearchCommodityActivity, resultData: ResultData) {
            val intent = Intent()
            intent.putExtra(RESULT_DATA, resultData)
            // The result reaches the caller only once the activity finishes.
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun createIntent(context: Context, input: Unit): Intent {
        return ComprehensiveSearchCommodityActivity.createIntent(context = context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        return when (resultCode) {
            Activity.RESULT_OK -> intent?.let {
                try {
                    IntentCompat.getParcelableExtra(it, RESULT_DATA, ResultData::class.java)
                } catch (error: BadParcelableException) {
                    null
                }
            }
            else -> null
        }
    }
}
