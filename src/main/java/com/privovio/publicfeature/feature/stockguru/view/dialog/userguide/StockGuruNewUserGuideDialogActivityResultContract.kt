/*
 * Adapts StockGuruNewUserGuideDialogActivity to the ActivityResult API. createIntent passes the
 * requested guru type to the activity's own intent builder, and parseResult turns the returned
 * result code into ResultData.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.userguide

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

/**
 * [StockGuruNewUserGuideDialogActivity]
 */
class StockGuruNewUserGuideDialogActivityResultContract : ActivityResultContract<
    StockGuruNewUserGuideDialogActivityResultContract.ExtraData,
    StockGuruNewUserGuideDialogActivityResultContract.ResultData,
    >() {

    override fun createIntent(
        context: Context,
        input: ExtraData,
    ): Intent {
        return StockGuruNewUserGuideDialogActivity.createIntent(
            context = context,
            stockGuruType = input.stockGuruType,
        )
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): ResultData {
        // Only RESULT_OK counts as a completed guide; any other code, such as a cancel from
        // pressing back, yields false. The returned intent is never read.
        val resultData = ResultData(
            hasNewGuideComplete = resultCode == RESULT_OK,
        )
        return resultData
    }

    data class ExtraData(
        val stockGuruType: StockGuruType = StockGuruType.StockGuru,
    )

    data class ResultData(
        /**
         * 有無完成新手導覽
         */
        val hasNewGuideComplete: Boolean,
    )
}
