/*
 * Holds ready-made composable lambdas that draw the futures list and its empty view with fixed
 * sample data. One lambda draws InternationalFuturesComponent in the Loaded state with three
 * items, 500 dp high, full width, on a dark background. The other draws
 * InternationalFuturesEmptyView 100 dp high with a load-error message. Because both are object
 * fields, each lambda is created once and reused.
 */
package com.privovio.publicfeature.feature.common.view.internationalmarket.futures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.data.Country
import com.privovio.publicfeature.ui.foundation.component.internationalmarket.futures.data.InternationalFuturesItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

object ComposableSingletonsInternationalFuturesComponent {
  /**
   * The empty lambda passed by position after workingState fills the component's third parameter
   * and does nothing; the three items include both negative and positive rangePoint values.
   */
  internal val `lambda$1590663206`: @Composable () -> Unit = {
    InternationalFuturesComponent(
        internationalFuturesItemList = listOf(
          InternationalFuturesItem(
              commodityId = "MYMF1",
              commodityName = "小道瓊期貨",
              country = Country.USA,
              latestPrice = 43303.0,
              rangePoint = -41.0,
              rangeRatio = 0.09
          ),
          InternationalFuturesItem(
              commodityId = "AUDF1",
              commodityName = "澳幣期",
              country = Country.Australia,
              latestPrice = 2392.62,
              rangePoint = -37.05,
              rangeRatio = 1.52
          ),
          InternationalFuturesItem(
              commodityId = "JPYF1",
              commodityName = "日圓期",
              country = Country.Japan,
              latestPrice = 3412.07,
              rangePoint = 13.26,
              rangeRatio = 0.39
          )
      ),
      workingState = WorkingState.Loaded, {
      },
      modifier = Modifier
      .height(500.dp)
      .fillMaxWidth()
      .background(color = ColorFF1E1E1E),
    )
  }

  /**
   * The message is fixed Traditional Chinese text telling the user that the data failed to load
   * and to try again later.
   */
  internal val `lambda$1497362619`: @Composable () -> Unit = {
    InternationalFuturesEmptyView(
        modifier = Modifier
      .height(100.dp)
      .fillMaxWidth()
      .background(color = ColorFF1E1E1E),
        message = "資料載入異常，請稍後重試..."
    )
  }
}
