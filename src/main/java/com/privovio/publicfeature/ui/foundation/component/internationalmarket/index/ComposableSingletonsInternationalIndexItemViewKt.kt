/*
 * Holds two composable lambdas that draw sample international index content on a dark
 * ColorFF1E1E1E background. One is a full row built from a fixed Japan index item, and the other
 * is the info part alone for a China index. Each is a plain value that a caller invokes to draw,
 * and the two share no state. The file-level Suppress silences naming warnings for the backtick
 * object and property names.
 */
@file:Suppress("ObjectPropertyName", "ClassName")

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

// Sample content used by the item view previews
internal object `ComposableSingletons$InternationalIndexItemViewKt` {
  /**
   * Feeds the row view a negative priceChanged of -38.84 next to a positive priceQuoteChanged of
   * 0.1, with isNeedDelayText false. The modifier fills the width, fixes the height at 70dp and
   * pads 16dp horizontally and 8dp vertically.
   */
  val `lambda$-301969225`: @Composable () -> Unit = {
    val item = InternationalIndexItem(
        commodityId = "N225",
        commodityName = "日本日經225",
        isNeedDelayText = false,
        country = Country.Japan,
        dealPrice = 38_998.01,
        priceChanged = -38.84,
        priceQuoteChanged = 0.1
    )
    InternationalIndexItemView(
        internationalIndexItem = item,
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 70.dp)
            .background(color = ColorFF1E1E1E)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
  }
  /**
   * Sample info part alone with isNeedDelayText on; unlike the row sample, no fillMaxWidth or
   * padding is applied, only the 70dp height.
   */
  val `lambda$-365775191`: @Composable () -> Unit = {
    InternationalIndexInfoView(
        indexName = "上海綜合",
        indexCountry = Country.China,
        isNeedDelayText = true,
        modifier = Modifier
            .height(height = 70.dp)
            .background(color = ColorFF1E1E1E)
    )
  }
}
