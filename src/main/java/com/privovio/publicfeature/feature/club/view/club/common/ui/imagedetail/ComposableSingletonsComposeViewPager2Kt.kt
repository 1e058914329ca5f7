/*
 * Holds preview composables: an empty per-page content lambda, and a block that shows a five-page
 * ComposeViewPager2 using it.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.compose.runtime.Composable

internal object ComposableSingletonsComposeViewPager2Kt {
  val lambda1037174300: @Composable ViewPager2Scope.(Int) -> Unit = { }

  val lambda576488196: @Composable () -> Unit = {
    val state: ViewPager2State = rememberViewPager2State(pageCount = 5)
    ComposeViewPager2(viewPager2State = state, content = lambda1037174300)
  }
}
