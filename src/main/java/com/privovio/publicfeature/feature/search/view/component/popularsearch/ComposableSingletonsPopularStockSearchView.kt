/*
 * Holds one fixed composable lambda that draws PopularStockSearchView from six hard-coded items,
 * with a click handler that does nothing.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchItem

/**
 * 搜尋 - 熱門搜尋 Compose 單例物件
 */
@Suppress("ktlint")
public object ComposableSingletonsPopularStockSearchViewKt {
  internal val `lambda$1927871343`: @Composable () -> Unit = @Composable {
    val stocks = listOf(
      PopularSearchItem("2330", "台積電", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2317", "鴻海", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2454", "聯發科", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2603", "長榮", CommodityMarketType.Tse.Stock),
      PopularSearchItem("3231", "緯創", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2886", "兆豐金", CommodityMarketType.Tse.Stock)
    )
    // Unlike PopularSearchView, this view takes the item list directly as popularSearchItems
    // instead of inside a UI state.
    PopularStockSearchView(
      popularSearchItems = stocks,
      onItemClick = {}
    )
  }
}
