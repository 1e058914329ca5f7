/*
 * Lets a caller launch the exit survey through the Activity Result API: the input wraps the option
 * list, and the output is Unit.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption

/**
 * 將 option list 帶入問卷作答頁
 */
internal class PocketLoginExitSurveyContract : ActivityResultContract<PocketLoginExitSurveyContract.ExtraData, Unit>() {

    data class ExtraData(val options: List<PocketLoginExitSurveyOption>)

    override fun createIntent(context: Context, input: ExtraData): Intent {
        return PocketLoginExitSurveyActivity.createIntent(context, input.options)
    }

    /**
     * The result code and intent are ignored, so the caller's callback only signals that the
     * survey closed.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
