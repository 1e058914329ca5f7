/*
 * Holds a preview block that renders HorizontalViewPager2Indicator for a remembered state with ten
 * target pages.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHorizontalPagerIndicatorKt {
  val lambda931877419: @Composable () -> Unit = {
    val imageCount: Int = 10
    HorizontalViewPager2Indicator(viewPager2State = rememberViewPager2State(pageCount = imageCount))
  }
}
