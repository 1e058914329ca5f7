/*
 * Holds a preview block showing HorizontalViewPager2Indicator driven by a remembered
 * ViewPager2State of ten target pages.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHorizontalViewPager2IndicatorKt {
  val lambda1391908590: @Composable () -> Unit = {
    val imageCount: Int = 10
    HorizontalViewPager2Indicator(viewPager2State = rememberViewPager2State(pageCount = imageCount))
  }
}
