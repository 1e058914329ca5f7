/*
 * Draws an empty-inventory screen: a full-screen, swipeable carousel of background images with a
 * dot indicator, and two action buttons laid over it. `InventoryEmptyView` logs a page-viewed
 * analytics event when it enters composition. Each button logs a click event with its own label
 * before calling the matching caller callback. `PageIndicator` reads the pager's current page, so
 * the highlighted dot follows swipes. Two previews render the screen with no images and with four
 * images.
 */
package com.privovio.publicfeature.feature.inventory.view.empty

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.R.drawable
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvNoDepotPageClicked
import com.privovio.publicfeature.feature.analytics.extension.logInvNoDepotPageViewed
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Inside the `Box`, children declared later draw on top. So the content column overlays the pager
 * images, and both fill the whole area.
 */
@Composable
fun InventoryEmptyView(
    imageResIds: List<Int>,
    onScreenshotAIClick: () -> Unit,
    onAddFromWatchlistClick: () -> Unit,
    onImportBrokerClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Log inv_no_depot_page_viewed when the page is first displayed
    LaunchedEffect(Unit) {
        // The key `Unit` never changes, so this runs once each time the view enters composition.
        // Recomposition does not log again, but leaving and re-entering composition does.
        analyticsAdapter.logInvNoDepotPageViewed()
    }

    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Create pager state
        val pagerState = rememberPagerState(pageCount = { imageResIds.size })

        // Background image carousel - only render if we have images
        if (imageResIds.isNotEmpty()) {
            // The pager state is created even for an empty list, and its page-count lambda reads
            // the current list size. The pager is skipped when the list is empty, so
            // `imageResIds[page]` is never indexed on an empty list. With four ids, pages 0 to 3
            // show them in order, cropped to fill and anchored to the top.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                Image(
                    painter = painterResource(id = imageResIds[page]),
                    contentDescription = "Stock image ${page + 1}",
                    modifier = Modifier
                        .fillMaxSize(),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Crop
                )
            }
        }

        // Content
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // This weight and the 2f weight below share the column's leftover height 5:2. The
            // indicator and buttons therefore sit lower than centre. For example, 700dp of free
            // space gives 500dp above them and 200dp below.
            Spacer(modifier = Modifier.weight(5f))

            // Page indicators - only show if we have multiple images
            if (imageResIds.size > 1) {
                // Reading `pagerState.currentPage` here makes the dots recompose as the user
                // swipes. The indicator appears only when there are at least two images.
                PageIndicator(
                    pageCount = imageResIds.size,
                    currentPage = pagerState.currentPage
                )

                // The 24dp gap exists only together with the indicator, so with zero or one image
                // the buttons follow the top spacer directly.
                Spacer(modifier = Modifier.height(24.dp))
            }

            // Action buttons
            Column(
                modifier = Modifier
                    .padding(horizontal = 50.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reading the theme colour needs a provider of `LocalExtensionColorScheme` above
                // this view. The primary button logs "OCR" first and then calls
                // `onScreenshotAIClick`.
                val btnPrimary = LocalExtensionColorScheme.current.buttonPrimary
                // Screenshot AI button (primary)
                Button(
                    onClick = {
                        analyticsAdapter.logInvNoDepotPageClicked("OCR")
                        onScreenshotAIClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = btnPrimary
                    )
                ) {
                    // The label colour is fixed rather than taken from the theme. Only the button
                    // background follows `buttonPrimary`.
                    Text(
                        text = "截圖/開啟AI掃描",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFFFFFFF),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(vertical = 10.dp)
                    )
                }

                // Import from broker button (secondary)
                TextButton(
                    onClick = {
                        analyticsAdapter.logInvNoDepotPageClicked("Brokerage")
                        onImportBrokerClick()
                    }
                ) {
                    // The secondary action logs "Brokerage" before calling `onImportBrokerClick`.
                    // Its grey label colour is fixed.
                    Text(
                        text = "登入券商匯入庫存",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = Color(0xFF595C61),

                    )
                }
            }

            // This 2f weight pairs with the 5f spacer above to fix where the buttons sit
            // vertically.
            Spacer(modifier = Modifier.weight(2f))

        }
    }
}

/**
 * Draws a row of 8dp circles spaced 4dp apart, one per page, so four pages take 4×8 + 3×4 = 44dp.
 * If `currentPage` is outside 0 until `pageCount`, every dot is inactive. A `pageCount` of zero
 * draws an empty row.
 */
@Composable
fun PageIndicator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    activeColor: Color? = null,
    inactiveColor: Color? = null
) {
    // Passing null, the default, falls back to the theme's colour for the active dot.
    val actColor = activeColor ?: LocalExtensionColorScheme.current.textAndIconPrimary
    // Likewise, a null `inactiveColor` uses the theme's `borderSecondary`.
    val iActColor = inactiveColor ?: LocalExtensionColorScheme.current.borderSecondary

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Only the dot whose index equals `currentPage` gets the active colour; all others get the
        // inactive one.
        repeat(pageCount) { index ->
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(
                        color = if (index == currentPage) {
                            actColor
                        } else {
                            iActColor
                        }
                    )
            )
        }
    }
}

/**
 * With an empty list, neither the pager nor the indicator is drawn, so only the two buttons
 * appear.
 */
@Preview(showBackground = true)
@Composable
fun StockEmptyStateViewPreview() {
    PublicFeatureTheme(themeType = ThemeType.ETFChoice) {
        InventoryEmptyView(
            imageResIds = listOf(),
            onScreenshotAIClick = {},
            onAddFromWatchlistClick = {},
            onImportBrokerClick = {}
        )
    }
}

/**
 * Four copies of one drawable produce four pages and four dots. The first dot is active until the
 * preview is swiped.
 */
@Preview(showBackground = true)
@Composable
fun StockEmptyStateViewWithImagesPreview() {
    PublicFeatureTheme(themeType = ThemeType.ETFChoice) {
        InventoryEmptyView(
            imageResIds = listOf(
                com.privovio.publicfeature.R.drawable.im_main_portfolio_empty,
                com.privovio.publicfeature.R.drawable.im_main_portfolio_empty,
                com.privovio.publicfeature.R.drawable.im_main_portfolio_empty,
                com.privovio.publicfeature.R.drawable.im_main_portfolio_empty
            ),
            onScreenshotAIClick = {},
            onAddFromWatchlistClick = {},
            onImportBrokerClick = {}
        )
    }
}
