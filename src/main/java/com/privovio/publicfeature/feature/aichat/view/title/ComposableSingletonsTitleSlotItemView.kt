/*
 * Calls TitleSlotItemView with one slot type each, a room type, an Alignment, three empty lambdas,
 * and the same full-width modifier on a ColorFF252525 background. Across the five functions, only
 * the slot type, room type and alignment vary. The three TwStock cases pair LawInfo, RoomLabel and
 * CloseButton with start, center and end alignment. The last two cases use the Inventory room type
 * and set the switch on and then off.
 */
package com.privovio.publicfeature.feature.aichat.view.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Composable
private fun TitleSlotItemViewPreview1() {
    // LawInfo is paired with Alignment.CenterStart and a TwStock room type.
    TitleSlotItemView(
        AiChatTitleSlotType.LawInfo,
        AiChatRoomType.ChipK.TwStock("2330"),
        Alignment.CenterStart,
        {},
        {},
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

@Composable
private fun TitleSlotItemViewPreview2() {
    // RoomLabel uses Alignment.Center and the same TwStock room type as the other two TwStock
    // cases.
    TitleSlotItemView(
        AiChatTitleSlotType.RoomLabel,
        AiChatRoomType.ChipK.TwStock("2330"),
        Alignment.Center,
        {},
        {},
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

@Composable
private fun TitleSlotItemViewPreview3() {
    // CloseButton uses Alignment.CenterEnd.
    TitleSlotItemView(
        AiChatTitleSlotType.CloseButton,
        AiChatRoomType.ChipK.TwStock("2330"),
        Alignment.CenterEnd,
        {},
        {},
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

@Composable
private fun TitleSlotItemViewPreview4() {
    // The switch slot uses the Inventory room type rather than TwStock, with isOn true.
    TitleSlotItemView(
        AiChatTitleSlotType.MaterialInfoNoticeSwitch(
            isOn = true
        ),
        AiChatRoomType.ChipK.Inventory,
        Alignment.CenterStart,
        {},
        {},
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

@Composable
private fun TitleSlotItemViewPreview5() {
    // This matches the previous function except that isOn is false.
    TitleSlotItemView(
        AiChatTitleSlotType.MaterialInfoNoticeSwitch(
            isOn = false
        ),
        AiChatRoomType.ChipK.Inventory,
        Alignment.CenterStart,
        {},
        {},
        {},
        Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
