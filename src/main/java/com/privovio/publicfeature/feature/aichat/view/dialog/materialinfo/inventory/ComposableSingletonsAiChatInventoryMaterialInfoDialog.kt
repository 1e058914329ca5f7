/*
 * Builds a composable lambda that renders MaterialInfoLoadedView with two fixed sample stocks and
 * no-op close and open callbacks. Both stocks share the same summary text, so the layout can be
 * checked with real-length content and no data source.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoSummary

internal fun ComposableSingletonsAiChatInventoryMaterialInfoDialog(): @Composable () -> Unit =
    {
        val stocks = listOf(
            MaterialInfoSummary.Stock(
                stockId = "2330",
                stockName = "台積電",
                summary = "面臨多重負面指標，顯示出明顯的下行壓力，投資者需謹慎觀察後續變化。"
            ),
            MaterialInfoSummary.Stock(
                stockId = "1210",
                stockName = "大成",
                summary = "面臨多重負面指標，顯示出明顯的下行壓力，投資者需謹慎觀察後續變化。"
            )
        )
        MaterialInfoLoadedView(
            stocks = stocks,
            onClickClose = remember { {} },
            onClickOpenAiChat = remember { {} },
            modifier = Modifier.fillMaxSize()
        )
    }
