package com.privovio.publicfeature.feature.aichat.screen.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The AI chat entry's log parameters that the chat room's viewed events carry. [iconType] is the
 * entry icon's log value (AiChatEntryIconType.getLogEventParam).
 */
@Parcelize
data class AiChatEventLogParam(
    val iconType: String
) : Parcelable {
    companion object {
        val DEFAULT = AiChatEventLogParam(iconType = "default")
    }
}
