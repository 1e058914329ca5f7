/*
 * Holds two composable lambdas for the empty-inventory view. The pager-page lambda picks one of
 * five Lottie animations by page number and plays it in a loop, filling the page. It remembers the
 * spec keyed on the page, so the spec is rebuilt only when the page changes. The other lambda
 * shows InventoryEmptyContent full width on a ColorFF252525 background with a tutorial callback
 * that does nothing.
 */
package com.privovio.publicfeature.feature.inventory.view.empty.chipk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Each lambda is stored once as a field of this object, so every use shares the same instance.
 */
object `ComposableSingletons$ChipKInventoryEmptyViewKt` {

    /**
     * 庫存空狀態輪播頁
     *
     * 依頁碼循環（每 5 頁一輪）顯示對應的 Lottie 動畫，
     * 動畫填滿頁面、無限循環播放，並以 ContentScale.Fit 縮放。
     */
    internal val `lambda$1407027702`: @Composable PagerScope.(page: Int) -> Unit = { page ->
        val compositionSpec = remember(page) {
            // The pattern repeats every five pages; for example, page 7 gives 7 % 5 = 2, which
            // selects overview_3. A negative page gives a negative remainder (-1 % 5 = -1), so it
            // falls through to overview_5.
            when (page % 5) {
                0 -> LottieCompositionSpec.RawRes(R.raw.public_feature_feature_inventory_empty_overview_1)
                1 -> LottieCompositionSpec.RawRes(R.raw.public_feature_feature_inventory_empty_overview_2)
                2 -> LottieCompositionSpec.RawRes(R.raw.public_feature_feature_inventory_empty_overview_3)
                3 -> LottieCompositionSpec.RawRes(R.raw.public_feature_feature_inventory_empty_overview_4)
                else -> LottieCompositionSpec.RawRes(R.raw.public_feature_feature_inventory_empty_overview_5)
            }
        }
        val composition by rememberLottieComposition(compositionSpec)
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxSize(),
            // 無限循環播放
            iterations = Int.MAX_VALUE,
            contentScale = ContentScale.Fit
        )
    }

    /**
     * 以空操作的教學回呼顯示 InventoryEmptyContent，
     * 寬度填滿並使用 ColorFF252525 背景。
     */
    internal val `lambda$-1332444260`: @Composable () -> Unit = {
        InventoryEmptyContent(
            onNavigateToTutorial = { },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525)
        )
    }
}
