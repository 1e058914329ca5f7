/*
 * Draws a top bar with a page counter and a close icon, pinned to the top of the available space.
 * The counter reads the given PagerState, so it updates when the current page or page count
 * changes. Taps on the close icon go to onExitClick, and taps elsewhere on the bar do nothing.
 */
package com.privovio.publicfeature.feature.imagebrowser.view.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.imagebrowser.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The opt-in is needed because PagerState comes from the experimental foundation pager API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun TopImageOverlay(
    pagerState: PagerState,
    onExitClick: () -> Unit
) {
    // One colour scheme from the composition local sets the bar background, the text and icon
    // colour, and the divider colour.
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The outer Box fills the parent so the bar can be aligned to the top centre.
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // The remember call keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // Empty click handler without indication keeps taps on the bar from reaching the content below
        Box(modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .background(color = extensionColorScheme.surfaceBackground1)
            .clickable(indication = null, interactionSource = interactionSource, onClick = {}),
            contentAlignment = Alignment.TopStart) {
            // The bar has a fixed height of 44dp with 16dp side padding. The counter is centred in
            // this row and the icon sits at its end.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp), contentAlignment = Alignment.TopStart) {

                // currentPage counts from zero and is shown plus one. For example, currentPage 2
                // with 7 pages shows "3/7".
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "${pagerState.currentPage + 1}/${pagerState.pageCount}",
                    color = extensionColorScheme.textAndIconPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )

                // The 24dp icon has its own clickable with the default ripple.
                Icon(painter = painterResource(id = R.drawable.public_feature_feature_image_browser_ic_close_24),
                    contentDescription = stringResource(id = R.string.image_browser_close),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .size(24.dp)
                        .clickable {
                            onExitClick()
                        },
                    tint = extensionColorScheme.textAndIconPrimary
                )
            }

            // Box children stack, so the divider sits over the bottom edge of the 44dp row without
            // adding height.
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = extensionColorScheme.borderPrimary
            )
        }
    }


}
