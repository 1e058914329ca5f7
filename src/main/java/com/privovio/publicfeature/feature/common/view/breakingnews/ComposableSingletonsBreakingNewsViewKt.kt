/*
 * Holds composable lambdas that draw the breaking news title, a single item, the expand button and
 * the whole view with fixed sample data, for use as previews. Each lambda builds fresh Calendar
 * values from getTaiwanTime and shifts them back with Calendar.add, so the sample timestamps are
 * relative to the moment the preview is composed. Both full-view previews use the same gray
 * vertical gradient background.
 */
package com.privovio.publicfeature.feature.common.view.breakingnews

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsItem
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsListStatus
import com.privovio.publicfeature.feature.common.view.breakingnews.data.BreakingNewsUiState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF383737
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * Preview contents of the breaking news components.
 */
internal object ComposableSingletonsBreakingNewsViewKt {
  /**
   * Shows the title with its column header and a settings click that does nothing.
   */
  internal val titlePreview: @Composable () -> Unit = {
    BreakingNewsTitle(showColumnHeader= true , onSettingClickListener= {})
  }
  /**
   * The item is stamped two hours before the Calendar returned by getTaiwanTime, so its age stays
   * two hours whenever the preview is rendered.
   */
  internal val itemPreview: @Composable () -> Unit = {
      val nowDate: Calendar = getTaiwanTime()
      nowDate.add(Calendar.HOUR_OF_DAY,-2)
      BreakingNewsItem(item=BreakingNewsItem(1, null, "Fed宣布降息1碼，並宣布停止縮表", nowDate), onClick= {})
  }
  /**
   * Renders the button in the Collapsed state; the next lambda renders the same button as
   * Expanded.
   */
  internal val collapsedButtonPreview: @Composable () -> Unit = {
      BreakingNewsExpandableButton(listStatus= BreakingNewsListStatus.Collapsed , onClick= {})
  }
  internal val expandedButtonPreview: @Composable () -> Unit = {
      BreakingNewsExpandableButton(listStatus= BreakingNewsListStatus.Expanded , onClick= {})
  }
  /**
   * Five items dated now, one minute, one hour, one day and one week back, so each age step
   * appears in a single collapsed view with the top divider shown.
   */
  internal val collapsedViewPreview: @Composable () -> Unit = {
      val nowMinus1Minute: Calendar = getTaiwanTime()
      nowMinus1Minute.add(Calendar.MINUTE,-1)
      val nowMinus1Hour: Calendar = getTaiwanTime()
      nowMinus1Hour.add(Calendar.HOUR,-1)
      val nowMinus1Day: Calendar = getTaiwanTime()
      nowMinus1Day.add(Calendar.DAY_OF_YEAR,-1)
      val nowMinus1Week: Calendar = getTaiwanTime()
      nowMinus1Week.add(Calendar.WEEK_OF_YEAR,-1)
      val mockData: List<BreakingNewsItem> = listOf(BreakingNewsItem(1,null,"Fed宣布降息1碼，並宣布停止縮表",getTaiwanTime()),BreakingNewsItem(2,null,"10/30加權指數-7.21，成交量6146.6億",nowMinus1Minute),BreakingNewsItem(3,null,"日月光投控(3711)盤中強勢突破，受AI封測影響大大大",nowMinus1Hour),BreakingNewsItem(4,null,"日月光投控(3711)盤中強勢突破，受AI封測影響大大大",nowMinus1Day),BreakingNewsItem(5,null,"日月光投控(3711)盤中強勢突破，受AI封測影響大大大",nowMinus1Week))
      BreakingNewsView(uiState= BreakingNewsUiState(breakingNewsList=mockData, listStatus = BreakingNewsListStatus.Collapsed), isInitialized= true , showTopDivider= true , modifier= Modifier.background(brush=Brush.verticalGradient(listOf(ColorFF383737,ColorFF1E1E1E))))
  }
  /**
   * Three recent items under the None list status with no top divider, to show the view without an
   * expanded or collapsed state.
   */
  internal val noneStatusViewPreview: @Composable () -> Unit = {
      val nowMinus1Minute: Calendar = getTaiwanTime()
      nowMinus1Minute.add(Calendar.MINUTE,-1)
      val nowMinus1Hour: Calendar = getTaiwanTime()
      nowMinus1Hour.add(Calendar.HOUR,-1)
      val mockData: List<BreakingNewsItem> = listOf(BreakingNewsItem(1,null,"Fed宣布降息1碼，並宣布停止縮表",getTaiwanTime()),BreakingNewsItem(2,null,"10/30加權指數-7.21，成交量6146.6億",nowMinus1Minute),BreakingNewsItem(3,null,"日月光投控(3711)盤中強勢突破，受AI封測影響大大大",nowMinus1Hour))
      BreakingNewsView(uiState= BreakingNewsUiState(breakingNewsList=mockData, listStatus = BreakingNewsListStatus.None), isInitialized= true , showTopDivider= false , modifier= Modifier.background(brush=Brush.verticalGradient(listOf(ColorFF383737,ColorFF1E1E1E))))
  }
}
