/*
 * Renders an AI chat retry card: a rounded, bordered dark column with a prompt text above a
 * full-width white button. Tapping the button sends a RetryMessage action carrying the given
 * conversation id to the caller's onAiChatUiAction callback. The view keeps no state, so the
 * handler of that action decides what retrying does. A light/dark preview shows it inside
 * PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.aichat.view.message.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF515151
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun RetryMessageView(
    conversationId: String,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes first so all drawing stays inside the 12dp corners. Padding comes after the
    // border, so the 16dp inset sits inside the border rather than around it.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFF333333, RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = ColorFF515151,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The test tag gives UI tests a fixed handle on the prompt text, apart from its localized
        // wording.
        Text(
            text = stringResource(id = R.string.public_feature_feature_ai_chat_message_retry_text),
            modifier = Modifier.testTagWithResourceId("ai_chat_retry_message_textView"),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 1.2.em
        )
        // Clip comes before clickable so the press ripple follows the 8dp corners. Clickable comes
        // before padding, so the whole padded area, not just the label, takes taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(ColorFFFFFFFF, RoundedCornerShape(8.dp))
                .clickable {
                    // The id is captured when the view composes. Each tap sends another action,
                    // since nothing here blocks repeated taps.
                    onAiChatUiAction(AiChatUiAction.MessageUiAction.RetryMessage(conversationId))
                }
                .testTagWithResourceId("ai_chat_retry_button")
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_ai_chat_message_retry_btn_text),
                color = ColorFF1E1E1E,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun RetryMessageViewPreview() {
    PublicFeatureTheme {
        // The callback does nothing, so tapping in the preview has no effect.
        RetryMessageView(
            conversationId = "conversationId",
            onAiChatUiAction = {},
        )
    }
}
