/*
 * Stores two composable lambdas that each render one bottom-bar view with fixed arguments. One
 * shows the interaction bar set to the recommended main-topic buttons type. The other shows a
 * single topic button of fixed size.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * The clear and finish callbacks are empty, so those actions do nothing when this lambda is
 * rendered.
 */
internal val stockGuruInteractionLambda: @Composable () -> Unit = {
    StockGuruInteractionBottomBarView(recommendStockGuruMainTopics,
        type = StockGuruBottomBarType.MainTopicButtons.RecommendStockGuruMainTopicButtons,
        clear = { },
        finish = { },
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

/**
 * Gives the button a fixed 90 by 160 dp size and passes maxLines 3 and an endSpace of 12 dp; the
 * selected callback is empty.
 */
internal val stockGuruTopicButtonLambda: @Composable () -> Unit = {
    StockGuruTopicButton(
        text = "我想知道下一檔潛力股是誰，報牌給我!", endSpace = 12.dp, maxLines = 3, selected = { }, modifier = Modifier
            .height(90.dp)
            .width(160.dp)
    )
}
