package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Same full-size ColorFF252525 frame as the error preview, so the two states can be compared side
 * by side.
 */
@Preview(name = "Loading View - Mobile", showBackground = true)
@Composable
fun DefaultLoadingViewMobile() {
    AiChatRoomLoadingView(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorFF252525)
    )
}
