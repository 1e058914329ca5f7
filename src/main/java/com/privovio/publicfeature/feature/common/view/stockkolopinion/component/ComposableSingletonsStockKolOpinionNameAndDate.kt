/*
 * Keeps three composable lambdas, each built once at object initialisation, that draw
 * StockKolOpinionNameAndDate with the same long nickname. They differ only in publish time:
 * taiwanTime itself, one day earlier and eight days earlier. Each is cast to a Function2 of
 * Composer and Int so it can be called directly.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import java.util.Calendar

/**
 * 發佈者名稱及發佈日期 單例類別
 */
object `ComposableSingletons$StockKolOpinionNameAndDateKt` {
    @Suppress("UnstableApiUsage", "UNCHECKED_CAST")
    internal val `lambda$1372728820`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1372728820,
        tracked = false,
        block = @Composable {
            StockKolOpinionNameAndDate(
                kolName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                date = taiwanTime
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UnstableApiUsage", "UNCHECKED_CAST")
    internal val `lambda$1306042003`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1306042003,
        tracked = false,
        block = @Composable {
            StockKolOpinionNameAndDate(
                kolName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                date = taiwanTime.apply { add(Calendar.DATE, -1) }
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UnstableApiUsage", "UNCHECKED_CAST")
    internal val `lambda$1789244329`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = 1789244329,
        tracked = false,
        block = @Composable {
            StockKolOpinionNameAndDate(
                kolName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉",
                date = taiwanTime.apply { add(Calendar.DATE, -8) }
            )
        }
    ) as Function2<Composer, Int, Unit>
}
