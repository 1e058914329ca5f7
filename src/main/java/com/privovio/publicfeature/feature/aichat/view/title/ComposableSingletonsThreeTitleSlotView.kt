/*
 * Calls ThreeSlotTitleView with fixed sample inputs: a list of slot types, then RoomLabel and
 * CloseButton as single slot types, a TwStock room type, two empty lambdas, and a full-width
 * modifier on a ColorFF252525 background. The two functions differ only in that list.
 */
package com.privovio.publicfeature.feature.aichat.view.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Composable
private fun ThreeTitleSlotViewPreview1() {
    // The list holds only LawInfo, so the first argument has a single entry.
    ThreeSlotTitleView(
        listOf(
            AiChatTitleSlotType.LawInfo
        ),
        AiChatTitleSlotType.RoomLabel,
        AiChatTitleSlotType.CloseButton,
        AiChatRoomType.ChipK.TwStock("2330"),
        {},
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

@Composable
private fun ThreeTitleSlotViewPreview2() {
    // The list adds a MaterialInfoNoticeSwitch with isOn true after LawInfo, so the first argument
    // carries two slot types in that order.
    ThreeSlotTitleView(
        listOf(
            AiChatTitleSlotType.LawInfo,
            AiChatTitleSlotType.MaterialInfoNoticeSwitch(
                isOn = true
            )
        ),
        AiChatTitleSlotType.RoomLabel,
        AiChatTitleSlotType.CloseButton,
        AiChatRoomType.ChipK.TwStock("2330"),
        {},
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
