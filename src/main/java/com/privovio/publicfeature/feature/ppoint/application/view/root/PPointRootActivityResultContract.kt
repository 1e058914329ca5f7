/*
 * Maps launching the P point root activity to a yes/no result. The input picks which tab opens,
 * and the result reports only whether the activity finished with RESULT_OK, read as hasExchanged.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.root

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * 消費P點主頁面返回結果Contract
 */
internal class PPointRootActivityResultContract : ActivityResultContract<PPointRootActivityResultContract.ExtraData, PPointRootActivityResultContract.ResultData>() {

    /**
     * Defaults to the Store tab when the caller gives none.
     */
    data class ExtraData(val pPointTab: PPointTab = PPointTab.Store)

    data class ResultData(val hasExchanged: Boolean)

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return PPointRootActivity.createIntent(context, input.pPointTab)
    }

    /**
     * Any code other than RESULT_OK, including a cancel or back press, gives false; the returned
     * intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData {
        return ResultData(resultCode == Activity.RESULT_OK)
    }

}
