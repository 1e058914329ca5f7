/*
 * Shows the "generating" row, with the stock guru image beside a loading text, and calls
 * onShowFullContent once when the view enters composition. The preview renders it with a randomly
 * chosen guru image.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.inventory.generating

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.view.composable.StockGuruImageField
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

import kotlin.random.Random

/**
 * 開始生成持股建議懶人包
 */
@Composable
fun InventoryHoldingsSuggestionsConversationGeneratingView(
    @DrawableRes stockGuruImage: Int,
    onShowFullContent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 進入畫面時通知顯示完整內容
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once per entry into composition and not on recomposition, so a
        // later, different onShowFullContent lambda is not called.
        onShowFullContent()
    }
    // The caller's modifier styles this Row; the image keeps its own size and weight(1f) gives the
    // loading text all remaining width after the 12dp gap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 股哥
        StockGuruImageField(stockGuruImage)
        // 生成中
        GeneratingTextLoadingView(
            modifier = Modifier.weight(1f)
        )
    }
}

@PreviewLightDark
@Composable
private fun InventoryHoldingsSuggestionsConversationGeneratingViewPreview() {
    PublicFeatureTheme {
        // Random.nextInt(size) picks an index from 0 to size-1 and throws if stockGuruList is
        // empty; the background is set here because the view draws none itself.
        InventoryHoldingsSuggestionsConversationGeneratingView(
            stockGuruImage = StockGuruImage.General.stockGuruList[Random.nextInt(
                StockGuruImage.General.stockGuruList.size
            )],
            onShowFullContent = {},
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }
}
