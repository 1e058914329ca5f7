/*
 * Holds a composable lambda that draws RealtimeStatisticView from one fixed
 * RealtimeStatisticUiState for stock 2330, a Tse-market Stock. The state has two blocks, and each
 * block has two rows of two cells. The first block pairs the Open and Reference prices, then the
 * Highest price with TotalVolume. The second block pairs a TickVolume marked Ask with a
 * VolumeIncrease percent, then the Inner and Outer volumes. Nothing in the state changes, so the
 * view always shows the same values.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticCell
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticUiState

/**
 * An object property is initialised once, so every caller gets the same lambda. Each Price cell
 * here passes its own value first and then the same three trailing numbers.
 */
internal object RealtimeStatisticViewSamples {
  // Sample statistic view content with fixed preview data
  val previewContent: @Composable () -> Unit = {
    RealtimeStatisticView(
      RealtimeStatisticUiState(
        appCommodity = StockCommodity(
          "2330",
          "台積電",
          StockCommodity.Type.Stock,
          StockCommodity.Market.Tse
        ),
        blocks = listOf(
          RealtimeStatisticUiState.RealtimeStatisticBlock(
            listOf(
              RealtimeStatisticUiState.RealtimeStatisticRow(
                RealtimeStatisticCell.Price(RealtimeStatisticCell.Label.Open, 596.0, 595.0, 654.0, 535.0),
                RealtimeStatisticCell.Price(RealtimeStatisticCell.Label.Reference, 595.0, 595.0, 654.0, 535.0)
              ),
              RealtimeStatisticUiState.RealtimeStatisticRow(
                RealtimeStatisticCell.Price(RealtimeStatisticCell.Label.Highest, 654.0, 595.0, 654.0, 535.0),
                RealtimeStatisticCell.Volume(RealtimeStatisticCell.Label.TotalVolume, 23000L)
              )
            )
          ),
          RealtimeStatisticUiState.RealtimeStatisticBlock(
            listOf(
              RealtimeStatisticUiState.RealtimeStatisticRow(
                RealtimeStatisticCell.TickVolume(
                  RealtimeStatisticCell.Label.TickVolume,
                  12L,
                  RealtimeStatisticData.RealtimeTransactionType.Ask
                ),
                RealtimeStatisticCell.Percent(RealtimeStatisticCell.Label.VolumeIncrease, 18.0, 0)
              ),
              RealtimeStatisticUiState.RealtimeStatisticRow(
                RealtimeStatisticCell.Volume(RealtimeStatisticCell.Label.Inner, 9000L),
                RealtimeStatisticCell.Volume(RealtimeStatisticCell.Label.Outer, 14000L)
              )
            )
          )
        )
      )
    )
  }
}
