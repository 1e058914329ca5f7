/*
 * Renders a list of news headlines in a conversation view. NewsResponseField draws a caption, then
 * one NewsItemView for each NewsContent, with a 1dp divider between neighbouring items. Each item
 * calls its onShowFullContent once, when it is first composed. The field forwards that call only
 * for the last index, so the outer callback fires when the final item enters composition. Tapping
 * an item greys its bullet, title and arrow, and sends a ClickNews action carrying the item's url
 * through onStockGuruUiAction.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.news

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.response.data.NewsContent
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun NewsResponseField(
    newsList: List<NewsContent>,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (action: StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.testTagWithResourceId("news_list_view"),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "新聞列表",
            color = ColorFFC0C0C0,
            fontSize = 14.textDp,
            textAlign = TextAlign.Start,
        )
        // The index drives both the callback forwarding and the dividers. An empty list draws only
        // the caption and never calls onShowFullContent.
        newsList.forEachIndexed { index, content ->
            NewsItemView(
                news = content,
                onShowFullContent = {
                    // Only the last item reports that the full list has been shown
                    if (index == newsList.lastIndex) {
                        onShowFullContent()
                    }
                },
                onStockGuruUiAction = onStockGuruUiAction,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTagWithResourceId("news_topic"),
            )
            // Dividers go only between items. With three items, indexes 0 and 1 get one and index
            // 2 does not, giving two dividers.
            if (index < newsList.size - 1) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0xFF5C5C5C))
                )
            }
        }
    }
}

@Composable
fun NewsItemView(
    news: NewsContent,
    onShowFullContent: () -> Unit,
    onStockGuruUiAction: (action: StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, this runs once each time the item enters composition, not on recompositions.
    // An item that leaves and re-enters composition reports again.
    LaunchedEffect(Unit) {
        onShowFullContent()
    }
    // The clicked flag is held in the composition rather than in NewsContent, so it is lost when
    // the item leaves composition.
    var hasClickNews by remember { mutableStateOf(false) }
    // derivedStateOf reads hasClickNews, so the colour is white before a tap and grey after it.
    // Nothing here sets the flag back to false.
    val color by remember {
        derivedStateOf {
            if (hasClickNews) {
                ColorFF999999
            } else {
                ColorFFFFFFFF
            }
        }
    }
    Row(
        modifier = modifier.clickable {
            // Every tap sends ClickNews again, even though the colour only changes on the first
            // one.
            hasClickNews = true
            onStockGuruUiAction(StockGuruUiAction.ClickNews(news.url))
        },
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The Row aligns children to the top, so this 8dp padding places the 8dp bullet beside the
        // title's first line rather than at the row's centre.
        Box(
            modifier = Modifier.padding(
                top = 8.dp,
            ),
            contentAlignment = Alignment.Center,
        ) {
            Canvas(modifier = Modifier.size(8.dp)) {
                drawCircle(
                    color = color,
                )
            }
        }
        // weight(1f) gives the title whatever width the bullet and arrow leave, so long titles
        // wrap instead of pushing the arrow out.
        Text(
            text = news.title,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 16.textDp
        )
        // Unlike the top-aligned bullet, the arrow is centred vertically against the whole title
        // block.
        Icon(
            imageVector = Icons.Default.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.CenterVertically),
            tint = color
        )
    }
}

@Preview(
    showSystemUi = true,
)
@Composable
private fun NewsItemViewPreview() {
    // The theme block is empty, so this preview shows no news item.
    PublicFeatureTheme {

    }
}
