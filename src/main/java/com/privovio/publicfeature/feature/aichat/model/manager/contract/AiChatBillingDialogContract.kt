/*
 * Declares an abstract activity result contract that takes the chat room type as input and returns
 * no result; subclasses supply the intent and the result parsing.
 */
package com.privovio.publicfeature.feature.aichat.model.manager.contract

import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract

import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType

import kotlinx.parcelize.Parcelize

abstract class AiChatBillingDialogContract :
    ActivityResultContract<AiChatBillingDialogContract.ExtraData, Unit>() {
    @Parcelize
    data class ExtraData(
        val aiChatRoomType: AiChatRoomType
    ) : Parcelable
}
