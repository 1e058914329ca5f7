/*
 * Lays out a title bar as a row of three equal-width slots, each drawn by TitleSlotItemView from
 * its own slot type and a fixed alignment (start, centre, end). The room type and both callbacks
 * go unchanged to every slot, so whichever slot holds a given type gets the same handlers. A
 * preview renders one sample arrangement.
 */
package com.privovio.publicfeature.feature.aichat.view.title

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ThreeSlotTitleView(
    leftSlotType: AiChatTitleSlotType,
    midSlotType: AiChatTitleSlotType,
    rightSlotType: AiChatTitleSlotType,
    roomType: AiChatRoomType,
    onShowLawInfo: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding sits outside the weighted children, so the three slots share the width left after
    // 32dp of horizontal padding; in a 360dp-wide row each gets about 109dp.
    Row(
        modifier = modifier.padding(
            horizontal = 16.dp,
            vertical = 8.dp,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Equal weight 1f on all three slots keeps the middle slot centred in the row, whatever
        // the side slots contain.
        TitleSlotItemView(
            aiChatTitleSlotType = leftSlotType,
            alignment = Alignment.CenterStart,
            roomType = roomType,
            onShowLawInfo = onShowLawInfo,
            onDismiss = onDismiss,
            modifier = Modifier.weight(1f)
        )

        TitleSlotItemView(
            aiChatTitleSlotType = midSlotType,
            alignment = Alignment.Center,
            roomType = roomType,
            onShowLawInfo = onShowLawInfo,
            onDismiss = onDismiss,
            modifier = Modifier.weight(1f)
        )

        TitleSlotItemView(
            aiChatTitleSlotType = rightSlotType,
            alignment = Alignment.CenterEnd,
            roomType = roomType,
            onShowLawInfo = onShowLawInfo,
            onDismiss = onDismiss,
            modifier = Modifier.weight(1f)
        )
    }
}

@Preview
@Composable
private fun ThreeSlotTitleViewPreview() {
    PublicFeatureTheme {
        // Sample arrangement: close on the left, room label in the middle, law info on the right.
        ThreeSlotTitleView(
            leftSlotType = AiChatTitleSlotType.CloseButton,
            midSlotType = AiChatTitleSlotType.RoomLabel,
            rightSlotType = AiChatTitleSlotType.LawInfo,
            roomType = AiChatRoomType.Free,
            onShowLawInfo = {},
            onDismiss = {},
        )
    }
}
