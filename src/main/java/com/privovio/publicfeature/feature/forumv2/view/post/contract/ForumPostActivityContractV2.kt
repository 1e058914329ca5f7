/*
 * Launches ForumPostActivityV2 as an activity-result contract and reads its answer back.
 * createIntent passes the three ExtraData fields to the activity's own intent factory. On the way
 * back, the companion setResult stores a ResultData under RESULT_DATA with RESULT_OK, and
 * parseResult reads that same key. Both sides must therefore keep using that one constant.
 * ResultData is written to its parcel by hand as a single int.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.forumv2.view.post.ForumPostActivityV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostAnalysisEventParameterV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOpenActionV2
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostParameterV2

class ForumPostActivityContractV2 :
    ActivityResultContract<ForumPostActivityContractV2.ExtraData, ForumPostActivityContractV2.ResultData?>() {

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return ForumPostActivityV2.createIntent(
            context = context,
            initParameter = input.initParameter,
            openAction = input.openAction,
            analysisEventParameter = input.analysisEventParameter
        )
    }

    /**
     * Returns null when the result code is not RESULT_OK, when no intent came back, or when the
     * extra cannot be read. A screen closed with RESULT_CANCELED therefore gives null, not a
     * ResultData with isPostSuccess false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        var resultData: ResultData? = null
        if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                // A BadParcelableException thrown while reading the extra is caught and ignored,
                // so resultData stays null.
                resultData = IntentCompat.getParcelableExtra(
                    intent,
                    RESULT_DATA,
                    ResultData::class.java
                )
            } catch (_: BadParcelableException) {
            }
        }
        return resultData
    }

    data class ExtraData(
        val initParameter: ForumPostParameterV2,
        val openAction: ForumPostOpenActionV2,
        val analysisEventParameter: ForumPostAnalysisEventParameterV2
    )

    data class ResultData(
        val isPostSuccess: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // compareTo(false) gives 1 for true and 0 for false, which matches the readInt() != 0
            // check in CREATOR.
            dest.writeInt(isPostSuccess.compareTo(false))
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ResultData> {
                override fun createFromParcel(source: Parcel): ResultData {
                    val isPostSuccess = source.readInt() != 0
                    return ResultData(isPostSuccess = isPostSuccess)
                }

                override fun newArray(size: Int): Array<ResultData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private const val RESULT_DATA: String = "public_feature_forum_post_activity_result_data"

        /**
         * Always sets RESULT_OK, so whenever this runs, parseResult gets past its result-code
         * check.
         */
        fun setResult(activity: Activity, resultData: ResultData) {
            val intent = Intent()
            intent.putExtra(RESULT_DATA, resultData)
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }
}
