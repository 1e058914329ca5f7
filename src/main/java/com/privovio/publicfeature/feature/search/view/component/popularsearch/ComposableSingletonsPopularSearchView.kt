/*
 * Holds two fixed composable lambdas that draw popular-search UI from hard-coded items. The first
 * draws a single PopularSearchChip. The second wraps an eight-item list in a PopularSearchUiState
 * and draws the whole PopularSearchView. Both pass empty click handlers, so tapping an item has no
 * effect.
 */
package com.privovio.publicfeature.feature.search.view.component.popularsearch

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.model.commodity.CommodityMarketType
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchItem
import com.privovio.publicfeature.feature.search.view.component.popularsearch.data.PopularSearchUiState

/**
 * 搜尋中 - 熱門搜尋
 */
@Suppress("ktlint")
public object ComposableSingletonsPopularSearchViewKt {
  /**
   * Builds one item with its code, short name and market type passed by name, then draws it as a
   * single chip.
   */
  internal val `lambda$-1050316748`: @Composable () -> Unit = @Composable {
    val item = PopularSearchItem(
      code = "2330",
      shortName = "台積電",
      marketType = CommodityMarketType.Tse.Stock,
    )
    PopularSearchChip(
      item = item,
      onItemClick = {},
    )
  }

  /**
   * Every item in this list uses the same stock market type, and the list is given to the view
   * inside a UI state rather than directly.
   */
  internal val `lambda$942758029`: @Composable () -> Unit = @Composable {
    val list = listOf(
      PopularSearchItem("2330", "台積電", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2454", "聯發科", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2317", "鴻海", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2412", "中華電", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2882", "國泰金", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2891", "中信金", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2886", "兆豐金", CommodityMarketType.Tse.Stock),
      PopularSearchItem("2308", "台達電", CommodityMarketType.Tse.Stock)
    )
    PopularSearchView(
      uiState = PopularSearchUiState(
        popularSearchItems = list
      ),
      onItemClick = {},
    )
  }
}
