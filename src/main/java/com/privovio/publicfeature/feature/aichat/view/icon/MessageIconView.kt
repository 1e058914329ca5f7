/*
 * Draws one of eight fixed robot pictures beside an AI chat message. The caller picks an
 * AiChatMessageIcon value, the private getDrawableResId extension maps it to a drawable resource
 * id, and MessageIconView paints that drawable at a fixed 50dp size. The preview functions below
 * render each icon inside the feature theme.
 */
package com.privovio.publicfeature.feature.aichat.view.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 訊息中的 icon
 *
 * @param icon [AiChatMessageIcon]
 * @param modifier [Modifier]
 */
@Composable
internal fun MessageIconView(
    icon: AiChatMessageIcon,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any padding it adds sits outside the
    // fixed 50dp box. ContentScale.Fit scales the drawable to fit within 50x50 while keeping its
    // aspect ratio. The null contentDescription marks the picture as decorative for accessibility
    // services.
    Image(
        painter = painterResource(id = icon.getDrawableResId()),
        contentDescription = null,
        modifier = modifier
            .size(50.dp)
            .testTagWithResourceId("ai_chat_robot_icon_view"),
        contentScale = ContentScale.Fit
    )
}

/**
 * 取得 icon 對應的 drawable 資源
 */
private fun AiChatMessageIcon.getDrawableResId(): Int {
    // The when is used as a return value and has no else branch, so the compiler requires it to
    // cover every icon; adding a new icon will not compile until it gets a drawable here.
    return when (this) {
        AiChatMessageIcon.Bee -> R.drawable.public_feature_feature_ai_agent_robot_bee
        AiChatMessageIcon.EmptyNormal -> R.drawable.public_feature_feature_ai_agent_robot_empty_normal
        AiChatMessageIcon.EmptySmile -> R.drawable.public_feature_feature_ai_agent_robot_empty_smile
        AiChatMessageIcon.StandWave -> R.drawable.public_feature_feature_ai_agent_robot_stand_wave
        AiChatMessageIcon.StarEyes -> R.drawable.public_feature_feature_ai_agent_robot_star_eyes
        AiChatMessageIcon.Talk -> R.drawable.public_feature_feature_ai_agent_robot_robot_talk
        AiChatMessageIcon.Wave -> R.drawable.public_feature_feature_ai_agent_robot_robot_wave
        AiChatMessageIcon.Wink -> R.drawable.public_feature_feature_ai_agent_robot_wink
    }
}


/**
 * There is one preview per mapped icon, eight in all, grouped under "icon" so they can be checked
 * side by side.
 */
@Preview(group = "icon", name = "bee")
@Composable
private fun MessageIconViewBeePreview() {
    // The theme wrapper makes the preview render under the same theme the feature uses.
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.Bee
        )
    }
}

@Preview(group = "icon", name = "talk")
@Composable
private fun MessageIconViewTalkPreview() {
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.Talk
        )
    }
}

@Preview(group = "icon", name = "wave")
@Composable
private fun MessageIconViewWavePreview() {
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.Wave
        )
    }
}

@Preview(group = "icon", name = "wink")
@Composable
private fun MessageIconViewWinkPreview() {
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.Wink
        )
    }
}

@Preview(group = "icon", name = "emptyNormal")
@Composable
private fun MessageIconViewEmptyNormalPreview() {
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.EmptyNormal
        )
    }
}

@Preview(group = "icon", name = "emptySmile")
@Composable
private fun MessageIconViewEmptySmilePreview() {
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.EmptySmile
        )
    }
}

@Preview(group = "icon", name = "standWave")
@Composable
private fun MessageIconViewStandWavePreview() {
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.StandWave
        )
    }
}

/**
 * This is the last of the eight previews; together they cover every branch of getDrawableResId.
 */
@Preview(group = "icon", name = "starEyes")
@Composable
private fun MessageIconViewStarEyesPreview() {
    PublicFeatureTheme {
        MessageIconView(
            icon = AiChatMessageIcon.StarEyes
        )
    }
}
