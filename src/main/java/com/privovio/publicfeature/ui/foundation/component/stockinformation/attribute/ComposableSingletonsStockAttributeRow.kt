/*
 * Holds three prebuilt composable lambdas, one for each StockStrategy term, that each draw a
 * StockAttributeRow whose modifier sets only a 50 dp height.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.stock.StockStrategy

/**
 * Composable singletons
 */
object `ComposableSingletons$StockAttributeRowKt` {
    /**
     * Long-term variant; like the others, it is built once when the object initializes and is
     * reused on every access.
     */
    internal val `lambda$-1084732094`: @Composable () -> Unit = {
        StockAttributeRow(
            strategy = StockStrategy.LongTerm,
            modifier = Modifier.height(50.dp)
        )
    }
    /**
     * Short-term variant, with the same height-only modifier.
     */
    internal val `lambda$-1728633440`: @Composable () -> Unit = {
        StockAttributeRow(
            strategy = StockStrategy.ShortTerm,
            modifier = Modifier.height(50.dp)
        )
    }
    /**
     * Mid-term variant, shaped like the other two.
     */
    internal val `lambda$-969390316`: @Composable () -> Unit = {
        StockAttributeRow(
            strategy = StockStrategy.MidTerm,
            modifier = Modifier.height(50.dp)
        )
    }
}
