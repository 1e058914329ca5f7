/*
 * Lays out a member wall screen as a full-size column, with a caller-supplied top bar first and a
 * feed slot that gets all the remaining height below it. The scaffold passes the feed a fill-size
 * modifier, so the slot decides whether to apply it. Scrolling is left to the feed. The scaffold
 * and the preview blocks both read colors from LocalExtensionColorScheme, so they must be composed
 * inside a theme that provides it.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * 會員牆 Scaffold。
 * 負責 layout 骨架：上方 top bar、下方滿版 content。
 * content 滑動由 [feed] slot 自行驅動，本 scaffold 不介入。
 */
@Composable
internal fun MemberWallScaffold(
    topBar: @Composable () -> Unit,
    feed: @Composable (Modifier) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalExtensionColorScheme.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top bar is measured at its own height before the weighted box, so it is never
        // squeezed by the feed.
        topBar()
        // weight(1f) gives this box whatever height the top bar leaves. For example, in a 700dp
        // column with an 80dp top bar, the box gets 620dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The feed only fills the box if its content applies this modifier. Dropping it leaves
            // the feed at its content size.
            feed(Modifier.fillMaxSize())
        }
    }
}

// region MemberWallScaffold preview ---------------------------------------------------------------------------------------------------------------------------------------------

@Preview(
    showBackground = true,
    backgroundColor = 0xFFF4F5FA,
    device = "spec:width=500dp,height=800dp,dpi=440",
    showSystemUi = true,
    heightDp = 700,
    widthDp = 400
)
@Composable
private fun MemberWallScaffoldPreview() {
    // The theme supplies LocalExtensionColorScheme, which both composables read.
    PublicFeatureTheme(ThemeType.ChipK) {
        MemberWallScaffold(
            topBar = { PreviewBlock(label = "TopBar (Agent slot)", height = 80) },
            feed = { modifier ->
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The six 120dp blocks add up to 720dp, more than the feed area in a
                    // 700dp-high preview under the 80dp top bar.
                    listOf("Carousel", "Card 1", "Card 2", "Card 3", "Card 4", "Card 5")
                        .forEach { block ->
                            PreviewBlock(label = block, height = 120)
                        }
                }
            }
        )
    }
}

/**
 * Draws a full-width placeholder of the given height in dp, with its label centered, to stand in
 * for real wall content.
 */
@Composable
private fun PreviewBlock(label: String, height: Int) {
    val colors = LocalExtensionColorScheme.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .background(colors.borderPrimary),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = colors.textAndIconPrimary,
            fontSize = 14.textDp
        )
    }
}

// endregion -----------------------------------------------------------------------------------------------------------------------------------------------------------------
