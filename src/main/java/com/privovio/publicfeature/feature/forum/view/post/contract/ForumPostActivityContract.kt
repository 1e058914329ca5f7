/*
 * Wraps the launch of ForumPostActivity as an activity-result contract. Callers pass an ExtraData
 * bundle, and createIntent forwards its three fields to ForumPostActivity.createIntent.
 * parseResult reads back a ResultData. The launched screen must report its outcome through
 * setResult, which stores the ResultData under the same private key that parseResult looks up.
 */
package com.privovio.publicfeature.feature.forum.view.post.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.BadParcelableException
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.privovio.publicfeature.feature.forum.view.post.ForumPostActivity
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostAnalysisEventParameter
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOpenAction
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostParameter
import kotlinx.parcelize.Parcelize

class ForumPostActivityContract :
    ActivityResultContract<ForumPostActivityContract.ExtraData, ForumPostActivityContract.ResultData?>() {

    companion object {
        private const val RESULT_DATA =
            "public_feature_forum_post_activity_result_data"

        fun setResult(activity: Activity, resultData: ResultData) {
            val intent = Intent().apply {
                putExtra(RESULT_DATA, resultData)
            }
            // Sets the code to RESULT_OK, because parseResult discards the extra under any other
            // result code.
            activity.setResult(Activity.RESULT_OK, intent)
        }
    }

    data class ExtraData(
        val initParameter: ForumPostParameter,
        val openAction: ForumPostOpenAction,
        val analysisEventParameter: ForumPostAnalysisEventParameter,
    )

    @Parcelize
    data class ResultData(
        val isPostSuccess: Boolean,
    ) : Parcelable

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return ForumPostActivity.createIntent(
            context = context,
            initParameter = input.initParameter,
            openAction = input.openAction,
            analysisEventParameter = input.analysisEventParameter,
        )
    }

    /**
     * Returns null in four cases: the activity was cancelled, it returned no intent, the extra is
     * absent, or the extra cannot be unparcelled. Callers cannot tell these cases apart.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                IntentCompat.getParcelableExtra(intent, RESULT_DATA, ResultData::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        } else {
            null
        }
    }
}
