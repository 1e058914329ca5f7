package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * The view fills the preview over the ColorFF252525 backdrop shared by every chat room preview
 * here.
 */
@Preview(name = "Error View - Mobile", showBackground = true)
@Composable
fun DefaultErrorViewMobile() {
    AiChatRoomErrorView(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ColorFF252525)
    )
}
