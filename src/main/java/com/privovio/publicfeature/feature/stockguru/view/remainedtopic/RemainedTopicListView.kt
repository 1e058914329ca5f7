/*
 * Renders a titled list of remaining topics as tappable chips. The public list composable draws a
 * header row, then one rounded box per item. Each tap goes back to the caller through the shared
 * onStockGuruUiAction callback as a ClickRemainedTopic carrying that item's topic. The views keep
 * no state of their own, so what shows depends only on the list passed in, and a preview builds
 * three sample items inside the theme.
 */
package com.privovio.publicfeature.feature.stockguru.view.remainedtopic

import com.privovio.publicfeature.domain.model.stockguru.topic.TopicAnswer
import com.privovio.publicfeature.domain.model.stockguru.topic.TopicType
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.model.remainedtopic.RemainedTopicItem
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFF1E5
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * The caller's modifier applies only to the outer column; the header and each item build their own
 * modifiers.
 */
@Composable
fun RemainedTopicListView(
    remainedTopicItemList: List<RemainedTopicItem>,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning before the Column is emitted means an empty list shows neither the header nor any
    // spacing, so the whole section disappears.
    if (remainedTopicItemList.isNotEmpty().not()) return
    // spacedBy(8.dp) puts 8dp between the header and the first item and between each pair of
    // items, but none before the first or after the last.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        TitleView(
            modifier = Modifier.fillMaxWidth()
        )
        // Items render in list order inside a plain Column, so every item is composed at once
        // whether or not it is on screen.
        remainedTopicItemList.forEach { item ->
            RemainedTopicItemView(
                remainedTopicItem = item,
                onStockGuruUiAction = onStockGuruUiAction
            )
        }
    }
}

@Composable
private fun TitleView(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // maxLines = 1 limits the header to a single line, while the item titles below have no
        // such limit and can wrap.
        Text(
            text = "延伸議題",
            color = ColorFFFFF1E5,
            fontSize = 14.textDp,
            lineHeight = 1.2.em,
            maxLines = 1
        )
        // The icon is decorative, and its null contentDescription keeps it out of accessibility
        // services.
        Image(
            painter = painterResource(id = R.drawable.public_feature_feature_stockguru_default_response_arrow_down),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
    }
}

@Composable
private fun RemainedTopicItemView(
    remainedTopicItem: RemainedTopicItem,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. clip comes before clickable so the press ripple stays inside
    // the 6dp rounded corners. padding comes after clickable so the padded margin around the title
    // is tappable too.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(
                color = ColorFF414141,
                shape = RoundedCornerShape(6.dp)
            )
            .clickable(
                onClick = {
                    onStockGuruUiAction.invoke(
                        StockGuruUiAction.ClickRemainedTopic(
                            topic = remainedTopicItem.topic
                        )
                    )
                }
            )
            .padding(
                horizontal = 8.dp,
                vertical = 6.dp
            )
    ) {
        Text(
            text = remainedTopicItem.title,
            color = ColorFFFFFFFF,
            fontSize = 16.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Design-time preview only: the sample topics use an empty code and TopicType.All, and the empty
 * lambda ignores taps.
 */
@Preview(showBackground = true)
@Composable
private fun RemainedTopicListViewPreview() {
    PublicFeatureTheme {
        RemainedTopicListView(
            remainedTopicItemList = listOf(
                RemainedTopicItem(
                    title = "還有什麼比友達好的投資選擇嗎",
                    topic = TopicAnswer(code = "", name = "還有什麼比友達好的投資選擇嗎", type = TopicType.All, userInput = "還有什麼比友達好的投資選擇嗎")
                ),
                RemainedTopicItem(
                    title = "apple stock",
                    topic = TopicAnswer(code = "", name = "apple stock", type = TopicType.All, userInput = "apple stock")
                ),
                RemainedTopicItem(
                    title = "僅供參考建議剩餘的標題",
                    topic = TopicAnswer(code = "", name = "僅供參考建議剩餘的標題", type = TopicType.All, userInput = "僅供參考建議剩餘的標題")
                )
            ),
            onStockGuruUiAction = {}
        )
    }
}
