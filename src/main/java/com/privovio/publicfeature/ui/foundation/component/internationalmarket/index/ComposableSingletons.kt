/*
 * Provides two fixed composable lambdas that draw the index row view and the index info view with
 * built-in sample values on a dark background.
 */
package com.privovio.publicfeature.ui.foundation.component.internationalmarket.index

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.index.data.InternationalIndexItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * Being an object, each lambda is created once and shared by every caller.
 */
object ComposableSingletons {
  /**
   * Shows one Japan index row at 38998.01 with a change of -38.84, full width, 70dp high, padded
   * 16dp sideways and 8dp vertically.
   */
  val lambda1: @Composable () -> Unit = {
    InternationalIndexItemView(
      internationalIndexItem = InternationalIndexItem(
        commodityId = "N225",
        commodityName = "日本日經225",
        isNeedDelayText = false,
        country = Country.Japan,
        dealPrice = 38998.01,
        priceChanged = -38.84,
        priceQuoteChanged = 0.1
      ),
      modifier = Modifier
        .fillMaxWidth()
        .height(70.dp)
        .background(ColorFF1E1E1E)
        .padding(
          horizontal = 16.dp,
          vertical = 8.dp
        )
    )
  }

  /**
   * Shows only the China info part with isNeedDelayText true; unlike lambda1 it sets no width and
   * no padding.
   */
  val lambda2: @Composable () -> Unit = {
    InternationalIndexInfoView(
      indexName = "上海綜合",
      indexCountry = Country.China,
      isNeedDelayText = true,
      modifier = Modifier
        .height(70.dp)
        .background(ColorFF1E1E1E)
    )
  }
}
