/*
 * Keeps one composable lambda, built once when the object initialises, that draws
 * StockKolOpinionAvatar with an empty image URL and a long repeated nickname.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * 發佈者頭像 單例類別
 */
object `ComposableSingletons$StockKolOpinionAvatarKt` {
    @Suppress("UnstableApiUsage", "UNCHECKED_CAST")
    internal val `lambda$_324036755`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        key = -324036755,
        tracked = false,
        block = @Composable {
            StockKolOpinionAvatar(
                thumbnailMediumUrl = "",
                kolName = "籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉籌Ｋ鐵粉"
            )
        }
    ) as Function2<Composer, Int, Unit>
}
