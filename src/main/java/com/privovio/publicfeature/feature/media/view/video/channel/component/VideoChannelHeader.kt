/*
 * Lays out a video channel header in Compose: a square cover image next to the channel name, with
 * the description below. The header passes a non-empty description to a private expandable block.
 * That block keeps its own expanded and overflow flags, keyed to the description text. The
 * overflow flag is set during the text layout pass, so the "more" row appears on a later
 * recomposition, after the collapsed text has been measured. Three previews render the header
 * under one fixed theme.
 */
package com.privovio.publicfeature.feature.media.view.video.channel.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Edge length in dp. size() uses it for both width and height, so the cover is always square.
 */
private const val COVER_SIZE = 173
/**
 * The collapsed description height is this many lines at 1.4em each.
 */
private const val DESCRIPTION_COLLAPSED_MAX_LINES = 2

@Composable
fun VideoChannelHeader(
    name: String,
    thumbnail: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    // Every color in the header and the description comes from this extension scheme.
    val colorScheme = LocalExtensionColorScheme.current

    // spacedBy puts 12dp only between children that are present, so leaving out the description
    // adds no trailing gap.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clip comes before background, so the placeholder fill is rounded too and shows while
            // the image is loading. With a null contentDescription, accessibility services skip
            // the image.
            AsyncImage(
                model = thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .size(COVER_SIZE.dp)
                    .clip(
                        RoundedCornerShape(4.dp),
                    )
                    .background(colorScheme.surfaceSecondary),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives the name only the width left after the cover and the 16dp gap. A
            // long name wraps instead of pushing the cover aside, and no line limit is set.
            Text(
                modifier = Modifier.weight(1f),
                text = name,
                color = colorScheme.textAndIconPrimary,
                fontSize = 20.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.3.em,
            )
        }
        // With an empty description, the expandable block and its state are never created.
        if (description.isNotEmpty()) {
            ExpandableDescription(
                description = description,
            )
        }
    }
}

/**
 * Shows [DESCRIPTION_COLLAPSED_MAX_LINES] lines by default and checks in onTextLayout, via
 * `TextLayoutResult.hasVisualOverflow`, whether the collapsed text is cut off; if so, a
 * clickable「...更多」row with a gradient background is shown at the bottom end to expand it.
 */
@Composable
private fun ExpandableDescription(
    description: String,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Keying remember on the description resets both flags when the text changes, so a new
    // description starts collapsed.
    var expanded by remember(description) { mutableStateOf(false) }
    var hasOverflow by remember(description) { mutableStateOf(false) }

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Clip is used instead of an ellipsis so the gradient row can cover the cut-off end. For
        // example, text that needs four lines at this width is clipped to two, and
        // hasVisualOverflow becomes true. While expanded, layout results are ignored, so
        // hasOverflow keeps its last collapsed value.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = description,
            color = colorScheme.textAndIconPrimary,
            fontSize = 16.textDp,
            lineHeight = 1.4.em,
            overflow = TextOverflow.Clip,
            maxLines = if (expanded) Int.MAX_VALUE else DESCRIPTION_COLLAPSED_MAX_LINES,
            onTextLayout = { result ->
                if (!expanded) hasOverflow = result.hasVisualOverflow
            },
        )
        // Once expanded, the row disappears and nothing collapses the text again.
        if (!expanded && hasOverflow) {
            // background comes before the 32dp start padding, so the fade from transparent to the
            // surface color covers the padded area. clickable comes after the padding, so only the
            // inner text area responds to taps, not the faded lead-in.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color.Transparent,
                                colorScheme.surfacePrimary,
                                colorScheme.surfacePrimary,
                            ),
                        ),
                    )
                    .padding(start = 32.dp)
                    .clickable { expanded = true },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This text uses the same size and line height as the description, so it sits on
                // the last collapsed line.
                Text(
                    text = "...更多",
                    color = colorScheme.textAndIconTheme1,
                    fontSize = 16.textDp,
                    lineHeight = 1.4.em,
                )
            }
        }
    }
}

/**
 * Renders the header with the same name and theme as the other previews.
 */
@Preview(showBackground = true)
@Composable
private fun VideoChannelHeaderPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        VideoChannelHeader(
            name = "韭菜一般在搶的東西",
            thumbnail = "",
            description = "這裡介紹的都是韭菜愛搶的無腦推薦的標的多少還是有一點想法，就不會開高很少或限價輕鬆獲利出金，希望這個道理也能讓人改歪腦筋。",
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun VideoChannelHeaderLongDescriptionPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        VideoChannelHeader(
            name = "韭菜一般在搶的東西",
            thumbnail = "",
            description = "這裡介紹的都是韭菜愛搶的無腦推薦的標的多少還是有一點想法，就不會開高很少或限價輕鬆獲利出金，希望這個道理也能讓人改歪腦筋。",
        )
    }
}

/**
 * This description should fit within the collapsed line limit, so the "more" row should not
 * appear.
 */
@Preview(showBackground = true)
@Composable
private fun VideoChannelHeaderShortDescriptionPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
    ) {
        VideoChannelHeader(
            name = "韭菜一般在搶的東西",
            thumbnail = "",
            description = "短短的一句介紹",
        )
    }
}
