/*
 * Holds four fixed composable lambdas, each calling QuickOrderFloatingButtonView with empty click
 * handlers, covering both state values with and without the left icon arguments.
 */
package com.privovio.publicfeature.ui.foundation.component.quickorder

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.ui.foundation.R

/**
 * Composable lambdas that render QuickOrderFloatingButtonView with sample arguments.
 */
object ComposableSingletonsQuickOrderFloatingButtonViewKt {
  /**
   * Baseline case: state true with only required arguments, so showLeftIcon and showLeftIconEnable
   * fall back to their defaults.
   */
  internal val lambda1477712269: @Composable () -> Unit = @Composable {
    QuickOrderFloatingButtonView(
      state = true,
      onCancelButtonClick = { },
      onExpandButtonClick = { },
    )
  }

  /**
   * Same call as above with state false, isolating that flag's effect.
   */
  internal val lambda_884601264: @Composable () -> Unit = @Composable {
    QuickOrderFloatingButtonView(
      state = false,
      onCancelButtonClick = { },
      onExpandButtonClick = { },
    )
  }

  /**
   * Adds a drawable resource id and a string via showLeftIconEnable on top of state true.
   */
  internal val lambda1618402097: @Composable () -> Unit = @Composable {
    QuickOrderFloatingButtonView(
      state = true,
      onCancelButtonClick = { },
      onExpandButtonClick = { },
      showLeftIcon = R.drawable.public_feature_ui_foundation_ic_setting,
      showLeftIconEnable = "設定",
    )
  }

  /**
   * Left icon arguments with state false, completing the four combinations.
   */
  internal val lambda629998502: @Composable () -> Unit = @Composable {
    QuickOrderFloatingButtonView(
      state = false,
      onCancelButtonClick = { },
      onExpandButtonClick = { },
      showLeftIcon = R.drawable.public_feature_ui_foundation_ic_setting,
      showLeftIconEnable = "設定",
    )
  }
}
