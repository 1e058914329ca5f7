/*
 * Provides a sample composable that draws ThreeSlotTitleView from fixed inputs, so the three-slot
 * title can be shown without live chat state.
 */
package com.privovio.publicfeature.feature.aichat.view.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Puts law info at the start, the room label in the center and the close button at the end; both
 * callbacks are remembered no-op lambdas, so taps do nothing.
 */
internal val threeSlotTitleViewSample: @Composable () -> Unit = {
    ThreeSlotTitleView(
        titleStart = AiChatTitleSlotType.LawInfo,
        titleCenter = AiChatTitleSlotType.RoomLabel,
        titleEnd = AiChatTitleSlotType.CloseButton,
        roomType = AiChatRoomType.ChipK.TwStock("2330"),
        onClickType = remember { { } },
        onCloseClicked = remember { { } },
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
