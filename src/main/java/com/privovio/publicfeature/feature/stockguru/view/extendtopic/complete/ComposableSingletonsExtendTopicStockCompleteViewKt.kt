/*
 * Holds one shared composable lambda that draws the stock-topic completion view for a fixed
 * StockComplete value. It uses the same card style as the index lambdas: full width, rounded with
 * 8 dp on every corner but the top-left, and clipped before the ColorFF414141 fill so the
 * background keeps that shape. composableLambdaInstance creates it once, and the cast exposes it
 * as a function of Composer and Int.
 */
package com.privovio.publicfeature.feature.stockguru.view.extendtopic.complete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.extendtopic.ExtendTopicType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141

/**
 * Bundle of common composable lambdas which used at extend stock topic complete.
 */
internal object `ComposableSingletons$ExtendTopicStockCompleteViewKt` {
    /**
     * @suppress
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$719845438`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(719845438, false, @Composable {
            // The type carries a constant stock name and topic name, so every use of this lambda
            // renders the same pairing.
            ExtendTopicStockCompleteView(
                extendTopicType = ExtendTopicType.CompleteTopic.StockComplete(
                    stockName = "台積電",
                    topicName = "行情解讀"
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp))
                    .background(ColorFF414141)
            )
        }) as Function2<Composer, Int, Unit>
}
