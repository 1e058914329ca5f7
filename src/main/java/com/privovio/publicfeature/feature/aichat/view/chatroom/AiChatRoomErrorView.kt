/*
 * Shows the chat room's error state. A column holds a rounded, bordered message bubble above a
 * decorative robot image, and both are centered. The caller's modifier decides the column's size
 * and position. A private preview renders the view under the feature theme in light and dark
 * modes.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * The caller's modifier goes on the outer column only, so callers control size and placement while
 * the children stay centered inside it.
 */
@Composable
internal fun AiChatRoomErrorView(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here. The first padding adds 25dp side margins outside the
        // bubble. Clip and border share the 8dp rounded shape. The background comes after clip, so
        // it gets rounded corners. The last padding keeps the text 8dp inside the fill. Moving the
        // background ahead of the clip would give it square corners.
        Text(
            text = stringResource(R.string.public_feature_feature_ai_chat_room_error),
            modifier = Modifier
                .testTagWithResourceId("ai_chat_room_error_textView")
                .padding(horizontal = 25.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, ColorFF808080, RoundedCornerShape(8.dp))
                .background(ColorFF333333)
                .padding(8.dp)
                ,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp
        )

        // This leaves a fixed 12dp gap between the message bubble and the image.
        Spacer(modifier = Modifier.height(12.dp))

        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.public_feature_feature_ai_agent_robot_empty_normal),
            contentDescription = null
        )
    }
}

/**
 * This wraps the view in the feature theme so the preview can render it in both light and dark
 * modes.
 */
@Composable
@PreviewLightDark
private fun AiChatRoomErrorViewPreview() {
    PublicFeatureTheme {
        AiChatRoomErrorView()
    }
}
