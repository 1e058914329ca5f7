package com.privovio.publicfeature.feature.common.view.trendcomparisonchart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * 走勢比較圖頂部列，點擊不做任何事
 */
internal val trendComparisonChartTopBarContent: @Composable () -> Unit = {
  TrendComparisonChartTopBar(
    {},
    Modifier
      .fillMaxWidth()
      .height(32.dp)
      .background(ColorFF252525),
  )
}
