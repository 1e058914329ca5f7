/*
 * Draws a full-width header bar with a back button on the left and a bold title in the middle, on
 * the theme's surface background. It fills a FiveSlotBarBuilder with two slot lambdas and lays out
 * all five slots inside one Box: the left slots sit in a row pinned to the start, the center slot
 * is pinned to the middle, and the right slots sit in a row pinned to the end. The center slot is
 * aligned against the whole Box, not placed between the rows, so the title stays centered however
 * wide the side slots are.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.integration.R
import com.privovio.publicfeature.ui.foundation.component.common.FiveSlotBarBuilder
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun TitleWithBackButton(
    modifier: Modifier = Modifier,
    contentColor: Color = Color.White,
    titleText: String,
    backClick: () -> Unit,
) {
    // The caller's modifier comes first in the chain, and the theme background is added after it.
    val backgroundModifier = modifier
        .background(
            color = LocalExtensionColorScheme.current.surfaceBackground1
        )
    // Only leftFirst and center are set here. The other three slots are still invoked below, so
    // whatever the builder holds for them is rendered.
    val componentBuilder = FiveSlotBarBuilder().apply {
        leftFirst = {
            ButtonWithIcon(
                modifier = Modifier,
                resourceId = R.drawable.go_back,
                onClick = backClick
            )
        }
        center = {
            Text(
                text = titleText,
                modifier = Modifier,
                color = contentColor,
                fontWeight = FontWeight.Bold
            )
        }
    }
    Box(modifier = backgroundModifier.fillMaxWidth().wrapContentHeight()) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The 8.dp start padding keeps the back button off the bar's edge. The end padding on
            // rightFirst mirrors it on the other side.
            Box(modifier = Modifier.padding(start = 8.dp)) {
                componentBuilder.leftFirst()
            }
            Box {
                componentBuilder.leftSecond()
            }
        }
        Box(modifier = Modifier.align(Alignment.Center)) {
            componentBuilder.center()
        }
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Box {
                componentBuilder.rightSecond()
            }
            Box(modifier = Modifier.padding(end = 8.dp)) {
                componentBuilder.rightFirst()
            }
        }
    }
}

/**
 * Renders the bar with green title text and a caller-supplied dark gray background modifier.
 */
@Preview
@Composable
fun PreviewGraph() {
    TitleWithBackButton(
        modifier = Modifier.background(Color.DarkGray),
        contentColor = Color.Green,
        titleText = "標題",
        backClick = { },
    )
}
