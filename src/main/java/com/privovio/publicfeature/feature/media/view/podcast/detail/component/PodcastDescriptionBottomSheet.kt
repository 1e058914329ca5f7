/*
 * Renders the body of a bottom sheet that shows a podcast description under a centered title with
 * a close icon, separated by a thin divider. The caller supplies the text and a dismiss callback,
 * and only the close icon invokes that callback. The column's height is capped, so a long
 * description scrolls within its own text area instead of making the sheet taller.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Upper limit only: a short description lets the sheet shrink below this height.
 */
private val MAX_HEIGHT = 480.dp

@Composable
fun PodcastDescriptionBottomSheet(
    description: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // All colors come from the enclosing theme's extension scheme, so the sheet follows whatever
    // scheme the caller's theme provides.
    val colors = LocalExtensionColorScheme.current
    // The navigation bar padding sits inside the height cap, so on devices with a bottom inset it
    // takes room from the 480dp rather than adding to it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.surfaceSecondary)
            .heightIn(max = MAX_HEIGHT)
            .navigationBarsPadding()
            .testTagWithResourceId("podcast_description_sheet_view"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Box lets the close icon overlay the title's row, aligned to the end, without pushing
        // the title off center.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, end = 8.dp, bottom = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // The title fills the full width and centers its text, so it is centered on the whole
            // row and not on the space left beside the icon.
            Text(
                text = stringResource(R.string.public_feature_feature_media_podcast_detail_description_sheet_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagWithResourceId("podcast_description_sheet_title_textView"),
                color = colors.textAndIconPrimary,
                fontSize = 16.textDp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 1.2.em
            )
            // Clip comes before clickable so the ripple keeps the rounded corners, and padding
            // comes after clickable, so the touch target is 8 + 24 + 8 = 40dp square.
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(onClick = onDismiss)
                    .padding(8.dp)
                    .size(24.dp)
                    .testTagWithResourceId("podcast_description_sheet_close_button"),
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.public_feature_feature_media_podcast_detail_description_sheet_close),
                tint = colors.textAndIconPrimary
            )
        }
        // A 1dp-high spacer with a background serves as the divider line.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.borderPrimary)
        )
        // Padding is applied inside verticalScroll, so it scrolls with the text, and the text only
        // gets the height left under the cap after the header and divider.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .testTagWithResourceId("podcast_description_sheet_content_textView"),
            text = description,
            color = colors.textAndIconPrimary,
            fontSize = 14.textDp,
            lineHeight = 1.6.em
        )
    }
}

@Preview
@Composable
private fun PodcastDescriptionBottomSheetPreview() {
    // Preview with placeholder text and a no-op dismiss.
    PublicFeatureTheme(ThemeType.ChipK) {
        PodcastDescriptionBottomSheet(
            description = "Podcast description",
            onDismiss = {}
        )
    }
}
