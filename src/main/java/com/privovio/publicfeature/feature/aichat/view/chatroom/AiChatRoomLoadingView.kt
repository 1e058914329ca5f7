/*
 * Shows the chat room's loading state. A white spinner sits above a white message, and both are
 * centered in a column. The caller's modifier decides the column's size and position. A private
 * preview renders the view under the feature theme in light and dark modes.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
internal fun AiChatRoomLoadingView(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No progress value is given, so the spinner is indeterminate. The test tag is on the
        // spinner, not on the message.
        CircularProgressIndicator(
            modifier = Modifier
                .testTagWithResourceId("ai_chat_room_loading_view"),
            color = ColorFFFFFFFF
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Line height is relative to font size: 1.2em at 16 text units gives 19.2 per line.
        Text(
            text = stringResource(R.string.public_feature_feature_ai_chat_room_loading),
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

/**
 * This renders the loading view inside the feature theme in both light and dark previews.
 */
@Composable
@PreviewLightDark
private fun AiChatRoomErrorViewPreview() {
    PublicFeatureTheme {
        AiChatRoomLoadingView()
    }
}
