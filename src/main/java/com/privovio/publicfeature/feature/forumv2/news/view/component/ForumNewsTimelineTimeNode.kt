/*
 * Renders one time row of a news timeline as a time label in a full-width Box, with TimelineRail
 * drawn behind it. Children using matchParentSize do not affect the Box's size, so the Text alone
 * sets the row height and the rail is stretched to match it. When isFirstInDay is true, the rail
 * is called with drawBottomLine set to false.
 */
package com.privovio.publicfeature.feature.forumv2.news.view.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

// region DATETIME NODE

@Composable
fun ForumNewsTimelineTimeNode(
    time: String,
    isFirstInDay: Boolean,
    modifier: Modifier = Modifier
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The caller's modifier comes first in the chain, and fillMaxWidth is appended after it.
    Box(modifier = modifier.fillMaxWidth()) {
        // ═══ Timeline Rail + Square ═══
        TimelineRail(
            drawTopLine = true,
            drawBottomLine = !isFirstInDay,
            showDot = true,
            modifier = Modifier.matchParentSize()
        )

        // The start padding equals TIMELINE_RAIL_WIDTH, so the text begins just right of the rail.
        // The vertical padding sets the height the rail matches: a 15 sp font at 1.2em gives an 18
        // sp line, plus 12 dp above and 12 dp below.
        Text(
            modifier = Modifier
                .padding(start = TIMELINE_RAIL_WIDTH)
                .padding(vertical = 12.dp)
                .testTagWithResourceId("forumNewsTimeline_time_textView"),
            text = time,
            color = extensionColorScheme.textAndIconTheme2,
            fontSize = 15.textDp,
            lineHeight = 1.2.em
        )
    }
}

// endregion

// region PREVIEW

@Preview
@Composable
private fun ForumNewsTimelineTimeNodePreview() {
    // Previews the first-in-day case, where the rail gets drawBottomLine = false, wrapped in
    // PublicFeatureTheme with the ChipK theme type.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumNewsTimelineTimeNode(
            time = "09:30",
            isFirstInDay = true
        )
    }
}

// endregion
