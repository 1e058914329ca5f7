/*
 * Previews two recently-searched rows stacked in a column with a divider between them: one for a
 * listed stock and one for an emerging-market stock, with no-op click handlers.
 */
package com.privovio.publicfeature.feature.search.view.component.recentlysearch

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.view.component.recentlysearch.data.RecentlySearchItem

@Preview
@Composable
fun RecentlySearchTextPreview() {
  Column {
    val item = RecentlySearchItem(
      "2330",
      "台積電",
      CommodityMarketType.Tse.Stock,
      true
    )
    RecentlySearchItemView(item, {}, {})
    Divider()
    // The second item passes an extra fifth argument and a different fourth flag, so the preview
    // shows a second combination of row states.
    val item1 = RecentlySearchItem(
      "6870",
      "興櫃股票",
      CommodityMarketType.Emerging.Stock,
      false,
      false
    )
    RecentlySearchItemView(item1, {}, {})
  }
}
