/*
 * Defines the result contract for picking one commodity on the single-purpose search screen.
 * createIntent turns InputData into a SelectCommodity search purpose. The screen then calls the
 * companion's setResult with the chosen stock, which stores a ResultData under RESULT_DATA with
 * RESULT_OK. parseResult reads it back under the same key, and returns null for any other result
 * code, a missing intent or extra, or a BadParcelableException.
 */
package com.privovio.publicfeature.feature.search.screen.singlepurpose.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.search.model.data.SearchItemTrailingAction
import com.privovio.publicfeature.feature.search.model.data.SearchPurposeType
import com.privovio.publicfeature.feature.search.screen.singlepurpose.SinglePurposeSearchCommodityActivity
import kotlinx.parcelize.Parcelize

/**
 * 單一目的選取商品畫面的輸入與輸出格式
 */
class SinglePurposeSelectCommodityContract :
    ActivityResultContract<SinglePurposeSelectCommodityContract.InputData, SinglePurposeSelectCommodityContract.ResultData?>() {

    /**
     * When a caller passes only supportEmerging, the defaults apply: logFrom "SCH", popular search
     * hidden, and the AddToCustomGroup trailing action.
     */
    @Parcelize
    data class InputData(
        val supportEmerging: Boolean,
        val logFrom: String = "SCH",
        val showPopularSearch: Boolean = false,
        val itemTrailingAction: SearchItemTrailingAction = SearchItemTrailingAction.AddToCustomGroup
    ) : Parcelable

    @Parcelize
    data class ResultData(
        val stockId: String,
        val stockName: String
    ) : Parcelable

    companion object {
        /**
         * setResult and parseResult both use this key, so changing it in one place alone makes
         * every result read as null.
         */
        const val RESULT_DATA = "result_data"

        fun setResult(
            activity: SinglePurposeSearchCommodityActivity,
            resultData: ResultData
        ) {
            val intent = Intent().putExtra(RESULT_DATA, resultData)
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun createIntent(context: Context, input: InputData): Intent {
        return SinglePurposeSearchCommodityActivity.createIntent(
            context = context,
            searchPurposeType = SearchPurposeType.SinglePurpose.SelectCommodity(
                supportEmerging = input.supportEmerging,
                logFrom = input.logFrom,
                showPopularSearch = input.showPopularSearch,
                itemTrailingAction = input.itemTrailingAction
            )
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                try {
                    // The extra is read with an explicit class through IntentCompat, and a null
                    // intent or an absent extra both give null.
                    intent?.let { IntentCompat.getParcelableExtra(it, RESULT_DATA, ResultData::class.java) }
                } catch (exception: BadParcelableException) {
                    null
                }
            }

            else -> null
        }
    }
}
