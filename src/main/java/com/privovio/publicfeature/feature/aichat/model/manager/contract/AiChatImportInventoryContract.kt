/*
 * Declares an abstract activity result contract that takes no input and returns a parcelable
 * ResultData holding a single isModify flag.
 */
package com.privovio.publicfeature.feature.aichat.model.manager.contract

import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import kotlinx.parcelize.Parcelize

abstract class AiChatImportInventoryContract :
    ActivityResultContract<Unit, AiChatImportInventoryContract.ResultData>() {
    @Parcelize
    data class ResultData(
        val isModify : Boolean
    ) : Parcelable
}
