/*
 * Lays out an AI chat title bar as one row split into three equal-width regions. The left region
 * holds any number of slots packed from the start, the middle region holds one centered slot and
 * the right region holds one slot placed at the end. Every slot is drawn by TitleSlotItemView with
 * the same room type and the same three callbacks, so the slot type alone decides what each region
 * shows.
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

/**
 * onSwitchMaterialInfoNotice defaults to a no-op, so callers whose slots include no material-info
 * switch can leave it out, as the first preview does.
 */
@Composable
fun ThreeSlotTitleView(
    leftSlotTypes: List<AiChatTitleSlotType>,
    midSlotType: AiChatTitleSlotType,
    rightSlotType: AiChatTitleSlotType,
    roomType: AiChatRoomType,
    onShowLawInfo: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    onSwitchMaterialInfoNotice: () -> Unit = {}
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This inner row and the middle and right items each take weight 1f, splitting the width
        // into thirds. For example, 360dp minus 32dp of padding leaves about 109dp per region, so
        // the middle slot stays centered whatever the left list holds.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty list leaves the left third blank but still reserves its width; several
            // slots sit 8dp apart.
            leftSlotTypes.forEach {
                TitleSlotItemView(
                    titleSlot = it,
                    roomType = roomType,
                    alignment = Alignment.CenterStart,
                    onShowLawInfo = onShowLawInfo,
                    onDismiss = onDismiss,
                    onSwitchMaterialInfoNotice = onSwitchMaterialInfoNotice
                )
            }
        }
        // Alignment.Center positions the slot's content in the middle of its own third rather than
        // the whole row.
        TitleSlotItemView(
            titleSlot = midSlotType,
            roomType = roomType,
            alignment = Alignment.Center,
            onShowLawInfo = onShowLawInfo,
            onDismiss = onDismiss,
            modifier = Modifier.weight(1f),
            onSwitchMaterialInfoNotice = onSwitchMaterialInfoNotice
        )
        // CenterEnd pushes the right slot's content against the end padding of its third.
        TitleSlotItemView(
            modifier = Modifier.weight(1f),
            titleSlot = rightSlotType,
            roomType = roomType,
            alignment = Alignment.CenterEnd,
            onShowLawInfo = onShowLawInfo,
            onDismiss = onDismiss,
            onSwitchMaterialInfoNotice = onSwitchMaterialInfoNotice
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ThreeSlotTitleViewPreview() {
    PublicFeatureTheme {
        ThreeSlotTitleView(
            leftSlotTypes = listOf(AiChatTitleSlotType.LawInfo),
            midSlotType = AiChatTitleSlotType.RoomLabel,
            rightSlotType = AiChatTitleSlotType.CloseButton,
            roomType = AiChatRoomType.ChipK.TwStock("2330"),
            onShowLawInfo = {},
            onDismiss = {}
        )
    }
}

/**
 * This preview shows two left slots sharing the left third and passes the material-info callback
 * explicitly.
 */
@Preview(showBackground = true)
@Composable
private fun ThreeSlotTitleViewWithMaterialInfoPreview() {
    PublicFeatureTheme {
        ThreeSlotTitleView(
            leftSlotTypes = listOf(
                AiChatTitleSlotType.LawInfo,
                AiChatTitleSlotType.MaterialInfoNoticeSwitch(isShow = true)
            ),
            midSlotType = AiChatTitleSlotType.RoomLabel,
            rightSlotType = AiChatTitleSlotType.CloseButton,
            roomType = AiChatRoomType.ChipK.Inventory,
            onShowLawInfo = {},
            onDismiss = {},
            onSwitchMaterialInfoNotice = {}
        )
    }
}
