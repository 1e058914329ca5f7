/*
 * Draws a horizontal row of search content tabs on a dark background. The tab equal to the
 * caller's selected tab is highlighted, and taps are reported back through a callback. The row
 * keeps no selection of its own. Each tab item measures its title after layout and sizes a thin
 * underline to that width, and the underline is coloured only on the selected tab. Two previews
 * drive the row with local state, one of them at a fixed 360 dp width.
 */
package com.privovio.publicfeature.feature.search.view.component.tabrow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.SearchContentTab
import com.privovio.publicfeature.feature.search.view.component.tabrow.data.getTitle
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF757575
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.android.extension.pxToDp

/**
 * Selection is hoisted: the highlight moves only when the caller changes selectedTab in response
 * to onTabSelected.
 */
@Composable
fun SearchCommodityContentTabRow(
    selectedTab: SearchContentTab,
    tabs: List<SearchContentTab>,
    onTabSelected: (SearchContentTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFF1E1E1E),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (tab in tabs) {
            // Tabs are matched to selectedTab by equality, so if a tab appears twice in the list,
            // both copies are highlighted together.
            SearchContentTabItem(
                title = tab.getTitle(),
                isSelected = tab == selectedTab,
                onClick = {
                    onTabSelected(tab)
                },
                modifier = Modifier
                    .weight(1f, false)
            )
        }
    }
}

@Composable
private fun SearchContentTabItem(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts at 0, so on the first frame the underline has zero width. Once onGloballyPositioned
    // writes the measured text width, the change triggers a recomposition that resizes the
    // underline.
    val textWidthInPx = remember {
        mutableIntStateOf(0)
    }
    // The horizontal padding sits inside the clickable area, so the touch target is 24 dp wider
    // than the text.
    Column(
        modifier = modifier
            .clickable(
                onClick = onClick
            )
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Because of maxLines = 1 and step-based auto sizing, a long title shrinks from 16 down to
        // 6 text units to fit the width its weight allows.
        BasicText(
            text = title,
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 16.textDp,
            ),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .onGloballyPositioned { coordinates ->
                    textWidthInPx.intValue = coordinates.size.width
                }
                .testTagWithResourceId("search_content_tab_textView"),
            color = remember(isSelected) {
                ColorProducer {
                    if (isSelected) Color.White else ColorFF757575
                }
            }
        )
        // Underline indicator sized to the measured text width
        Box(
            modifier = Modifier
                .width(Dp(textWidthInPx.intValue.pxToDp()))
                .height(2.dp)
                .background(
                    if (isSelected) Color.White else Color.Transparent,
                    shape = RoundedCornerShape(8.dp)
                )
        )
    }
}

/**
 * Renders at the default preview width. Tapping in interactive mode updates the local selectedTab
 * and moves the highlight.
 */
@Preview(showBackground = true)
@Composable
private fun SearchCommodityContentTabRowPreview() {
    PublicFeatureTheme {
        var selectedTab by remember {
            mutableStateOf<SearchContentTab>(SearchContentTab.Commodity)
        }
        SearchCommodityContentTabRow(
            selectedTab = selectedTab,
            tabs = SearchContentTab.all,
            onTabSelected = {
                selectedTab = it
            }
        )
    }
}

/**
 * The fixed 360 dp width limits the row, which exercises the weighted tab shares and text auto
 * sizing when the titles cannot all fit at full size.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SearchCommodityContentTabRowPartialPreview() {
    PublicFeatureTheme {
        var selectedTab by remember {
            mutableStateOf<SearchContentTab>(SearchContentTab.Commodity)
        }
        SearchCommodityContentTabRow(
            selectedTab = selectedTab,
            tabs = SearchContentTab.all,
            onTabSelected = {
                selectedTab = it
            }
        )
    }
}
