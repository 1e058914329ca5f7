/*
 * Keeps one stored composable lambda for each sentiment type shown here, Bullish, Bearish and
 * Neutral. Each is built once at object initialisation and draws StockKolOpinionSentimentChip with
 * only that type. Each lambda has its own integer key and is cast to a Function2 of Composer and
 * Int, the form callers invoke.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolSentimentType

/**
 * 多空標籤 單例類別
 */
object `ComposableSingletons$StockKolOpinionSentimentChipKt` {
    @Suppress("UnstableApiUsage", "UNCHECKED_CAST")
    internal val `lambda$713894666`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 713894666,
        tracked = false,
        block = @Composable {
            StockKolOpinionSentimentChip(
                sentiment = StockKolSentimentType.Bullish
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UnstableApiUsage", "UNCHECKED_CAST")
    internal val `lambda$662822315`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 662822315,
        tracked = false,
        block = @Composable {
            StockKolOpinionSentimentChip(
                sentiment = StockKolSentimentType.Bearish
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UnstableApiUsage", "UNCHECKED_CAST")
    internal val `lambda$29114702`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 29114702,
        tracked = false,
        block = @Composable {
            StockKolOpinionSentimentChip(
                sentiment = StockKolSentimentType.Neutral
            )
        }
    ) as Function2<Composer, Int, Unit>
}
