/*
 * Draws a small rounded button with an up arrow, centred inside a larger clickable box. The tap
 * area is therefore 48dp, while only 32dp is visible. Colours come from LocalExtensionColorScheme,
 * so the button follows whatever theme surrounds it. The public SCROLL_TO_TOP_CONTAINER_PADDING
 * lets callers set the container padding so that the visible button, not the invisible touch area,
 * sits at the intended margin from the edge.
 */
package com.privovio.publicfeature.ui.foundation.component.scrolltotop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * On each side, the touch target reaches (48 - 32) / 2 = 8dp past the visible button. The
 * container padding therefore works out to 16 - 8 = 8dp.
 */
private val SCROLL_TO_TOP_TOUCH_TARGET_SIZE = 48.dp
private val BUTTON_SIZE = 32.dp
private val BUTTON_CORNER_RADIUS = 8.dp
private val ARROW_ICON_SIZE = 20.dp

// 視覺 margin
private val VISUAL_MARGIN = 16.dp

// 實際 container padding = VISUAL_MARGIN - (48dp - 32dp) / 2 = VISUAL_MARGIN - 8dp
val SCROLL_TO_TOP_CONTAINER_PADDING = VISUAL_MARGIN -
    (SCROLL_TO_TOP_TOUCH_TARGET_SIZE - BUTTON_SIZE) / 2

/**
 * 回到頂部按鈕。
 *
 * 使用 [ExtensionColorScheme.buttonTertiary] 為背景，
 * [ExtensionColorScheme.textAndIconOnStatus] 為箭頭顏色。
 *
 * 點選區域為 48dp。
 *
 * @param onClick 點擊回到頂部的回呼
 * @param modifier Modifier
 */
@Composable
fun ScrollToTopButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extensionColors = LocalExtensionColorScheme.current

    // size comes before clickable in the chain, so the whole 48dp box responds to taps. The test
    // tag also sits on this outer box, which means tests click the full target.
    Box(
        modifier = modifier
            .size(SCROLL_TO_TOP_TOUCH_TARGET_SIZE)
            .clickable(onClick = onClick)
            .testTagWithResourceId("scrollToTop_button"),
        contentAlignment = Alignment.Center
    ) {
        // clip is applied before background, so the fill follows the rounded corners instead of
        // filling the square.
        Box(
            modifier = Modifier
                .size(BUTTON_SIZE)
                .clip(RoundedCornerShape(BUTTON_CORNER_RADIUS))
                .background(extensionColors.buttonTertiary),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription gives the arrow an accessible label read from string resources.
            Icon(
                painter = painterResource(R.drawable.public_feature_ui_ic_arrow_up),
                contentDescription = stringResource(
                    R.string.public_feature_ui_scroll_to_top
                ),
                modifier = Modifier.size(ARROW_ICON_SIZE),
                tint = extensionColors.textAndIconOnStatus
            )
        }
    }
}

/**
 * Preview with a no-op click, inside PublicFeatureTheme using the ChipK theme type, with 16dp
 * padding around it.
 */
@Preview(name = "ScrollToTopButton - ChipK Light", showBackground = true)
@Composable
private fun ScrollToTopButtonPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ScrollToTopButton(
            onClick = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
