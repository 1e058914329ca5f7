/*
 * Renders a "延伸議題" header above a tappable list of the remaining sub-topics held by
 * ExtendTopicType.HasRemainedSubTopic. Each row reports its own topic back through the
 * onStockGuruUiAction callback as StockGuruUiAction.ClickRemainedTopic. Thin separators are drawn
 * between rows. The view keeps no state, so it shows whatever list it is given on each
 * recomposition.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.remainedtopic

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The caller-supplied modifier is applied to the outer Column only, and the header and rows build
 * their own modifiers from scratch.
 */
@Composable
fun ExtendTopicRemainedView(
    extendTopicType: ExtendTopicType.HasRemainedSubTopic,
    onStockGuruUiAction: (StockGuruUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy(8.dp) inserts 8dp between every direct child, including the 4dp spacer and each
    // divider, not only between topic rows.
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = "延伸議題",
                fontSize = 16.textDp,
                color = ColorFFFFD7B2,
            )
        }
        // Because spacedBy also applies around this spacer, the gap from header to first row is 8
        // + 4 + 8 = 20dp.
        Spacer(modifier = Modifier.height(4.dp))
        // An empty list draws no rows or dividers, leaving only the header and spacer.
        extendTopicType.subRemainedList.forEachIndexed { index, extendTopicData ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .clickable {
                        // The clicked item is captured per row, so each row reports its own topic.
                        onStockGuruUiAction(StockGuruUiAction.ClickRemainedTopic(extendTopicData))
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1f) lets the name take all width left after the 20dp icon, pinning the
                // arrow to the right edge. Every row gets the same test tag.
                Text(
                    text = extendTopicData.name,
                    fontSize = 16.textDp,
                    modifier = Modifier
                        .weight(1f)
                        .testTagWithResourceId("extended_topic")
                    ,
                    color = ColorFFFFFFFF
                )
                // contentDescription is null, so accessibility services skip the arrow and read
                // only the row's text.
                Icon(
                    modifier = Modifier.size(20.dp),
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    tint = ColorFFFFFFFF
                )
            }
            // Divider between topics, not after the last one
            if (index < extendTopicType.subRemainedList.size - 1) {
                // For 3 topics, indices 0 and 1 pass the check, giving 2 dividers, each 8dp from
                // its neighbours.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(ColorFF333333)
                )
            }
        }
    }

}

@Preview
@Composable
fun ExtendTopicRemainedViewPreview() {
    PublicFeatureTheme {
        // The empty list means the preview shows only the header.
        ExtendTopicRemainedView(
            extendTopicType = ExtendTopicType.HasRemainedSubTopic(subRemainedList = emptyList()),
            onStockGuruUiAction = {}
        )
    }
}
