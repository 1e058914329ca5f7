/*
 * Renders a design-time preview of ExtendTopicStockCompleteView, built from one StockComplete
 * value that carries a stock name and a topic name. It uses the same full-width dark card as the
 * index previews, with a square top-left corner and the other corners rounded to 8dp.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

@Preview(showBackground = true)
@Composable
private fun StockCompleteTopicPreview() {
    // Sample stock name and topic name for the preview.
    val complete = ExtendTopicType.CompleteTopic.StockComplete(
        stockName = "台積電",
        topicName = "行情解讀"
    )
    // The topic value is passed positionally rather than by name. Clip precedes background so that
    // the fill follows the rounded shape.
    ExtendTopicStockCompleteView(
        complete,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(0.dp, 8.dp, 8.dp, 8.dp))
            .background(
                color = ColorFF414141,
            )
    )
}
