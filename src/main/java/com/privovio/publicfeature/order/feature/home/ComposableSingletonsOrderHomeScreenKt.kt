/*
 * Holds one shared composable lambda that draws the back icon, so every caller reuses the same
 * lambda instance.
 */
package com.privovio.publicfeature.order.feature.home

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import com.privovio.publicfeature.order.R

/**
 * A wrapper class holding singleton instances of @Composable lambdas.
 */
internal object ComposableSingletonsOrderHomeScreenKt {
  /**
   * A null contentDescription marks the icon as decorative, so accessibility services do not
   * announce it.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.pocket_ic_back), contentDescription =
        null, tint = colorResource(id = R.color.order_color_ffffff))
  }
}
