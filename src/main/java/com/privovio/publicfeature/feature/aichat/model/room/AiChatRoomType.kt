/*
 * Parcelable sealed hierarchy naming an AI chat room: under ChipK, a singleton inventory room, or
 * rooms keyed by a custom group ID or stock ID.
 */
package com.privovio.publicfeature.feature.aichat.model.room

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
 sealed class AiChatRoomType : Parcelable {

    sealed class ChipK : AiChatRoomType() {
     @Parcelize
     data object Inventory : ChipK()
     @Parcelize
     data class CustomGroup(val customGroupId: String) : ChipK()
     @Parcelize
     data class TwStock(val stockId: String) : ChipK()
    }
}
