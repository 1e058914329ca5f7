/*
 * Previews AgentMessageView in MessageWorkingState.Error.UnexpectedError. It passes a default
 * AgentMessage, no extras and a Vip user, and it is the only one of these previews with
 * showBottomBar false.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Preview
@Composable
private fun AgentMessageUnexpectedErrorPreview() {
    AgentMessageView(
        parentId = "preview-id",
        message = AiChatMessage.AgentMessage(),
        workingState = MessageWorkingState.Error.UnexpectedError(Throwable("error")),
        icon = AiChatMessageIcon.randomIcon,
        extras = emptyList(),
        userPermissionType = AiChatPermissionType.Vip,
        showBottomBar = false,
        lastMessageInSessionId = false,
        onExtraItemClick = { },
        modifier = Modifier.fillMaxWidth().background(ColorFF252525)
    )
}
