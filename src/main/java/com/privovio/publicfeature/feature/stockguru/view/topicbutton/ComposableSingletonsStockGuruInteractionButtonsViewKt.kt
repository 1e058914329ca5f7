/*
 * Holds ready-made composable lambdas as fields of one object, so each is built once and shared by
 * every caller. Two draw 8 dp horizontal spacers inside lazy lists. Two render
 * StockGuruInteractionButtonsView with fixed topic lists and no-op callbacks on a dark background.
 * Two render StockGuruTopicButton at fixed sizes.
 */
@file:Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")

package com.privovio.publicfeature.feature.stockguru.view.topicbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.button.InteractionButtonType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

internal object ComposableSingletonsStockGuruInteractionButtonsViewKt {
    // Gap between list items
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.width(8.dp),
        )
    }

    /**
     * Identical to lambda1, but a separate instance, so callers that reference lambda1 and lambda2
     * never share the same object.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.width(8.dp),
        )
    }

    /**
     * Both callbacks do nothing, so taps in this instance have no effect; fillMaxWidth lets the
     * row span its parent.
     */
    internal val lambda3: @Composable () -> Unit = {
        StockGuruInteractionButtonsView(
            stockGuruMainTopics,
            InteractionButtonType.StockGuru,
            {},
            {
                // empty lambda
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333),
        )
    }

    /**
     * Same layout as lambda3, but shows recommendStockGuruMainTopics with the RecommendStockGuru
     * type.
     */
    internal val lambda4: @Composable () -> Unit = {
        StockGuruInteractionButtonsView(
            recommendStockGuruMainTopics,
            InteractionButtonType.RecommendStockGuru,
            {},
            {
                // empty lambda
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333),
        )
    }

    /**
     * The 160 by 90 dp modifier fixes the button's box regardless of text length.
     */
    internal val lambda5: @Composable () -> Unit = {
        StockGuruTopicButton(
            "我想知道下一檔潛力股是誰，報牌給我!",
            12.dp,
            3,
            {
                // empty lambda
            },
            modifier = Modifier
                .height(90.dp)
                .width(160.dp),
        )
    }

    /**
     * Shorter label in a smaller 90 by 70 dp box.
     */
    internal val lambda6: @Composable () -> Unit = {
        StockGuruTopicButton(
            "多空熱點",
            100.dp,
            1,
            {
                // empty lambda
            },
            modifier = Modifier
                .height(70.dp)
                .width(90.dp),
        )
    }
}
