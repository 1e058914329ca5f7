/*
 * Draws the podcast detail header as one full-width row, with a back button at the start and a
 * speed label plus share button grouped at the end. It keeps no state of its own: the label is
 * built from the caller's playSpeed, and each tap only sends a PodcastDetailUiAction to onUiAction
 * for the caller to handle. The media parameter is used only as the payload of the share action.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.IosShare
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.feature.media.model.media.MediaModel
import com.privovio.publicfeature.feature.media.model.media.MediaPlaySpeed
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
internal fun PodcastDetailTopBar(
    media: MediaModel,
    playSpeed: MediaPlaySpeed,
    onUiAction: (PodcastDetailUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Colors come from the enclosing theme's composition local, and all three controls use the
    // same textAndIconPrimary tint.
    val colorScheme = LocalExtensionColorScheme.current
    // With two children, SpaceBetween pins the back button to the start edge and the speed and
    // share group to the end edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorScheme.surfacePrimary
            )
            .padding(horizontal = 4.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters: clip before clickable keeps the ripple inside the 4dp rounded
        // corners. Padding after clickable lies inside the tap area, so the target is 8 + 24 + 8 =
        // 40dp square while the glyph stays 24dp.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(id = R.string.public_feature_feature_media_podcast_detail_back),
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable {
                    // ClickBack carries no data; whatever leaving the screen means is decided by
                    // the onUiAction receiver.
                    onUiAction(PodcastDetailUiAction.ClickBack)
                }
                .padding(8.dp)
                .size(24.dp)
                .testTagWithResourceId("podcast_detail_back_button"),
            tint = colorScheme.textAndIconPrimary
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is the speed's showString with "x" appended, so a showString of 1.5 reads
            // "1.5x".
            Text(
                text = "${playSpeed.showString}x",
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable {
                        // Only the tap is reported; the label changes only when the caller passes
                        // a different playSpeed.
                        onUiAction(PodcastDetailUiAction.ClickSpeedSheet)
                    }
                    .padding(horizontal = 8.dp, vertical = 6.dp)
                    .testTagWithResourceId("podcast_detail_speed_button"),
                color = colorScheme.textAndIconPrimary,
                fontSize = 14.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.4.em,
            )
            // This keeps a fixed 4dp gap between the speed label and the share button.
            Spacer(modifier = Modifier.size(4.dp))
            Icon(
                imageVector = Icons.Outlined.IosShare,
                contentDescription = stringResource(id = R.string.public_feature_feature_media_podcast_detail_share),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable {
                        // The current media travels inside the action, so the handler receives the
                        // item to share without looking it up.
                        onUiAction(PodcastDetailUiAction.ClickShare(media))
                    }
                    .padding(8.dp)
                    .size(24.dp)
                    .testTagWithResourceId("podcast_detail_share_button"),
                tint = colorScheme.textAndIconPrimary
            )
        }
    }
}

@Preview
@Composable
private fun PodcastDetailTopBarPreview() {
    // The preview wraps its content in PublicFeatureTheme with the ChipK theme type, so it renders
    // with that theme's colors.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {

    }
}
