/*
 * Draws a 24dp send icon inside a clickable box. The tap handler, the drawable and the tint all
 * switch on the single enabled flag, so a disabled button both ignores taps and looks inactive.
 * Two previews render it in each state under the ChipK theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.reply.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 發表評論按鈕 v2
 * @param enabled 按鈕開啟狀態
 * @param onClick 發表評論點擊
 */
@Composable
internal fun ForumSendButtonV2(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Colors are read from whatever LocalExtensionColorScheme the surrounding theme provides,
    // which is why the previews wrap the button in PublicFeatureTheme.
    val tint = if (enabled) colorScheme.textAndIconTheme1 else colorScheme.textAndIconDisable

    // The caller's modifier is extended with clickable, so any size or padding passed in also
    // widens the tap area; with enabled false, onClick is not invoked.
    Box(
        modifier = modifier.clickable(
            enabled = enabled,
            onClick = onClick
        )
    ) {
        // The test tag is the same in both states, so tests tell the states apart only by the
        // enabled flag, not by the tag.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .testTagWithResourceId("create_comment_view"),
            imageVector = ImageVector.vectorResource(
                id = if (enabled) {
                    R.drawable.public_feature_feature_forumv2_send_available
                } else {
                    R.drawable.public_feature_feature_forumv2_send_unavailable
                }
            ),
            contentDescription = null,
            tint = tint
        )
    }
}

@Preview
@Composable
private fun ForumSendButtonV2EnabledPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        ForumSendButtonV2(
            enabled = true,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun ForumSendButtonV2DisabledPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        ForumSendButtonV2(
            enabled = false,
            onClick = {}
        )
    }
}
