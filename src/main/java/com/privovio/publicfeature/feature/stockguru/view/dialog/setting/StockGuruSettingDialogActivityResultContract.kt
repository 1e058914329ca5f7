/*
 * Wraps the setting dialog activity for the Activity Result API. The caller launches with
 * ExtraData, which chooses the stock guru type, and gets back ResultData. createIntent delegates
 * to the activity's own factory, so the extra key is kept in one place.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

/**
 * Stock guru 入口開關
 *
 */
class StockGuruSettingDialogActivityResultContract :
    ActivityResultContract<StockGuruSettingDialogActivityResultContract.ExtraData, StockGuruSettingDialogActivityResultContract.ResultData>() {

    data class ExtraData(
        val stockGuruType: StockGuruType = StockGuruType.StockGuru

    )

    data class ResultData(
        val closeStockGuruEntry: Boolean
    )

    override fun createIntent(
        context: Context,
        input: ExtraData
    ): Intent {
        return StockGuruSettingDialogActivity.createIntent(
            context = context,
            stockGuruType = input.stockGuruType
        )
    }

    /**
     * Only the result code is used, and the returned intent is ignored. RESULT_OK from confirming
     * gives true. Any other code, such as RESULT_CANCELED from dismissing, gives false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ResultData = ResultData(
        closeStockGuruEntry = resultCode == Activity.RESULT_OK
    )
}
