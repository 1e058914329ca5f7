package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiAction
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * 圖片辨識結果畫面的預覽內容
 */
internal object ComposableSingletonsCustomGroupImageRecognitionScreenKt {
  /**
   * 以範例資料顯示 [CustomGroupImageRecognitionResultView]
   */
  val resultViewPreview: @Composable () -> Unit = {
    val sampleState = CustomGroupImageRecognitionUiState(
      "group_1",
      listOf(CustomGroupImageRecognitionStockItem(stockId = "2330", name = "台積電", isSelected = true),
      CustomGroupImageRecognitionStockItem(stockId = "2317", name = "鴻海", isSelected = true),
      CustomGroupImageRecognitionStockItem(stockId = "2454", name = "聯發科", isSelected = false)),
      false,
      WorkingState.Loaded
    )

    val emptyAction = remember<(CustomGroupImageRecognitionUiAction) -> Unit> { {} }

    CustomGroupImageRecognitionResultView(
      sampleState,
      emptyAction
    )
  }
}
