/*
 * Shows StockGuruTopicButton as a demo composable, using a long sample sentence and a no-op click
 * handler.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The fixed 160 by 90 dp box, the long text and a textLineMax of 3 show multi-line layout, and
 * fontSize is given as a Dp value.
 */
internal val stockGuruTopicButtonDemo: @Composable () -> Unit = {
    StockGuruTopicButton(
        text = "我想知道下一檔潛力股是誰，報牌給我!",
        fontSize = 12.dp,
        textLineMax = 3,
        onClick = { },
        modifier = Modifier
            .height(90.dp)
            .width(160.dp)
    )
}
