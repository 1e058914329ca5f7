package com.privovio.publicfeature.feature.aichat.model.room

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The room type travels inside AiChatBillingDialogContract.ExtraData, so every subtype must stay
 * parcelable.
 */
@Parcelize
 sealed class AiChatRoomType : Parcelable {

    sealed class ChipK : AiChatRoomType() {
     data object Inventory : ChipK()
     data class CustomGroup(val customGroupId: String) : ChipK()
     data class TwStock(val stockId: String) : ChipK()
    }
}
