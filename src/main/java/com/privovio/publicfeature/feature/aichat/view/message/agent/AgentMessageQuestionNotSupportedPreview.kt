/*
 * Previews AgentMessageView in MessageWorkingState.Error.QuestionNotSupported. It passes a default
 * AgentMessage, no extras and a Vip user, with the bottom bar on and lastMessageInSessionId true,
 * over a ColorFF252525 background.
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
private fun AgentMessageQuestionNotSupportedPreview() {
    AgentMessageView(
        parentId = "preview-id",
        message = AiChatMessage.AgentMessage(),
        workingState = MessageWorkingState.Error.QuestionNotSupported,
        icon = AiChatMessageIcon.randomIcon,
        extras = emptyList(),
        userPermissionType = AiChatPermissionType.Vip,
        showBottomBar = true,
        lastMessageInSessionId = true,
        onExtraItemClick = { },
        modifier = Modifier.fillMaxWidth().background(ColorFF252525)
    )
}
