/*
 * Provides three sample composables, each drawing one TitleSlotItemView for the same Taiwan stock
 * room "2330" on a full-width ColorFF252525 background. They differ only in slot style and content
 * alignment, matching the start, center and end positions of the three-slot title. Callbacks are
 * remembered empty lambdas, so taps do nothing and the same lambda instances are kept across
 * recompositions.
 */
package com.privovio.publicfeature.feature.aichat.view.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Room label centered, as in the middle slot of the three-slot title.
 */
internal val roomLabelCenterSlot: @Composable () -> Unit = {
    TitleSlotItemView(
        style = AiChatTitleSlotType.RoomLabel,
        roomType = AiChatRoomType.ChipK.TwStock("2330"),
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
        onClickType = remember { { } },
        onCloseClicked = remember { { } }
    )
}

/**
 * Law info aligned to the start edge and centered vertically.
 */
internal val lawInfoCenterStartSlot: @Composable () -> Unit = {
    TitleSlotItemView(
        style = AiChatTitleSlotType.LawInfo,
        roomType = AiChatRoomType.ChipK.TwStock("2330"),
        contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
        onClickType = remember { { } },
        onCloseClicked = remember { { } }
    )
}

/**
 * Close button aligned to the end edge; onCloseClicked is a no-op here, so tapping it closes
 * nothing.
 */
internal val closeButtonCenterEndSlot: @Composable () -> Unit = {
    TitleSlotItemView(
        style = AiChatTitleSlotType.CloseButton,
        roomType = AiChatRoomType.ChipK.TwStock("2330"),
        contentAlignment = Alignment.CenterEnd,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
        onClickType = remember { { } },
        onCloseClicked = remember { { } }
    )
}
