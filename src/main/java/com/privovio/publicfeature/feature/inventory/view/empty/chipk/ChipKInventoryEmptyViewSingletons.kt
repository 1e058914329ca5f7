/*
 * Holds two reusable composable lambdas for the inventory empty state. The first draws
 * InventoryEmptyContent at full width on a ColorFF252525 background, with a recognition callback
 * that does nothing. The second renders one Lottie animation per pager page. It picks a raw
 * resource from the page index, remembers the spec for that page, loads the composition, and plays
 * it forever, scaled to fit the page.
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
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$ChipKInventoryEmptyViewKt` {
  internal val `lambda$-1332444260`: @Composable () -> Unit = {
      InventoryEmptyContent(
          onShowRecognition = {},
          modifier = Modifier
              .fillMaxWidth()
              .background(color = ColorFF252525),
      )
  }

  internal val `lambda$1407027702`: @Composable PagerScope.(Int) -> Unit = { page ->
    // Cycles through the five empty-state animations by page index.
    val compositionSpec = remember(page) {
        // remember(page) keeps the same spec object while a page recomposes, so
        // rememberLottieComposition does not reload it. A new page index builds a new spec.
        LottieCompositionSpec.RawRes(
            when (page % 5) {
                0 -> R.raw.public_feature_feature_inventory_empty_overview_1
                1 -> R.raw.public_feature_feature_inventory_empty_overview_2
                2 -> R.raw.public_feature_feature_inventory_empty_overview_3
                3 -> R.raw.public_feature_feature_inventory_empty_overview_4
                else -> R.raw.public_feature_feature_inventory_empty_overview_5
            }
        )
    }
      val composition by rememberLottieComposition(compositionSpec)
      LottieAnimation (
          composition = composition,
          modifier = Modifier.fillMaxSize(),
          iterations = LottieConstants.IterateForever,
          contentScale = ContentScale.Fit,
      )
  }
}
