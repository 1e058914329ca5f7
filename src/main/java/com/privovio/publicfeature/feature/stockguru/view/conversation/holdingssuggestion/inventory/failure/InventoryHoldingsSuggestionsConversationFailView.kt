/*
 * Shows a failed reply in the holdings-suggestion chat as a row with the avatar on the left and a
 * dark rounded bubble holding a fixed retry message on the right. On first composition it calls
 * onShowFullContent once. The preview feeds it a random avatar from the general list.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.failure

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

import kotlin.random.Random

/**
 * 庫存盤點暨建議 私聊對話 回覆 失敗 view
 *
 * @param stockGuruImage 大頭貼
 * @param onShowFullContent 秀全部內容
 * @param modifier Modifier
 */
@Composable
internal fun InventoryHoldingsSuggestionsConversationFailView(
    stockGuruImage: Int,
    onShowFullContent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, this effect runs once when the view enters composition and not on
    // recomposition. It runs again only if the view leaves composition and comes back.
    LaunchedEffect(key1 = Unit) {
        onShowFullContent()
    }

    // Top alignment keeps the avatar pinned to the top edge if the bubble grows taller than it.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        //頭像
        StockGuruImageField(
            stockGuruImage = stockGuruImage
        )
        // weight(1f) gives the column all the width left after the avatar and the 8dp gap. The 8dp
        // top padding drops the bubble below the avatar's top edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // clip comes before background so the fill follows the rounded shape. The square
            // top-start corner forms the bubble's tail toward the avatar. Padding applied after
            // background sits inside the coloured area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 12.dp))
                    .background(ColorFF333333)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The text is constant and does not depend on any parameter. A lineHeight of 1.2em
                // means 1.2 times the 16 font size.
                Text(
                    text = "糟糕！發生了小意外 >_< 請重新嘗試一次吧～",
                    color = ColorFFFFFFFF,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.2.em
                )
            }
        }
    }
}

@Preview
@Composable
private fun InventoryHoldingsSuggestionsConversationGeneratingViewPreview() {
    // Random.nextInt(size) picks an index in [0, size), so each preview render may show a
    // different avatar. The list must be non-empty, because nextInt throws on a bound of 0.
    InventoryHoldingsSuggestionsConversationFailView(
        stockGuruImage = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
        onShowFullContent = { },
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
