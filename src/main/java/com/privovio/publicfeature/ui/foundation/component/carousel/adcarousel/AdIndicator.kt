/*
 * Draws a horizontal row of page markers in which the entry matching currentIndex is stretched
 * into a 16 by 6 dp pill in the theme's textAndIconTheme1 color, while every other entry is a 6 dp
 * circle in the textAndIconDisable color. Markers are separated by 6 dp gaps. The preview renders
 * five entries with the third one selected.
 */
package com.privovio.publicfeature.ui.foundation.component.carousel.adcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Carousel page indicator
 *
 * @param size Total page count
 * @param currentIndex Current page index
 */
@Composable
fun AdIndicator(
    size: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A size of zero or less draws nothing. A currentIndex outside 0 until size leaves every
        // marker unselected.
        repeat(size) { index ->
            val isSelected = currentIndex == index

            // The pill keeps the same 6 dp height as the circles, so with Alignment.Top all
            // markers share one top edge.
            val selectedSizeModifier =
                if (isSelected) Modifier.size(
                    width = 16.dp,
                    height = 6.dp
                ) else Modifier.size(6.dp)

            val backgroundColor =
                if (isSelected) LocalExtensionColorScheme.current.textAndIconTheme1 else LocalExtensionColorScheme.current.textAndIconDisable

            // A 6 dp corner radius on a 6 dp tall box fully rounds both ends of the pill.
            val shape = if (isSelected) RoundedCornerShape(6.dp) else CircleShape

            Box(
                modifier = selectedSizeModifier.background(
                    color = backgroundColor,
                    shape = shape
                )
            )

            // Gaps go only between markers. For size 5 that is four spacers, so the row is 16 +
            // 4×6 + 4×6 = 64 dp wide.
            if (index != size - 1) {
                Spacer(
                    modifier = Modifier.width(6.dp)
                )
            }
        }
    }
}

@Preview
@Composable
fun AdIndicatorPreview() {
    PublicFeatureTheme {
        AdIndicator(
            size = 5,
            currentIndex = 2,
            modifier = Modifier
        )
    }
}
