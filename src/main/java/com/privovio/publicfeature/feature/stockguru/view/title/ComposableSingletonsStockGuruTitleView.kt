package com.privovio.publicfeature.feature.stockguru.view.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.title.StockGuruTitleLeftSlotType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * @suppress
 */
internal object `ComposableSingletons$StockGuruTitleViewKt` {
  /**
   * Option menu icon.
   */
  internal val `lambda$501864307`: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.AutoMirrored.Filled.List,
          contentDescription = null,
          modifier = Modifier
              .size(32.dp)
              .testTagWithResourceId("optionMenu_icon"),
          tint = Color(0x99EBEBF5),
      )
  }

  /**
   * Notice info icon.
   */
  internal val `lambda$1885880859`: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Outlined.Info,
          contentDescription = null,
          modifier = Modifier
              .size(18.dp)
              .testTagWithResourceId("notice_info_imageView"),
          tint = ColorFFFFFFFF,
      )
  }

  /**
   * Close icon.
   */
  internal val `lambda$1738614991`: @Composable () -> Unit = {
      Icon(
          imageVector = Icons.Default.Close,
          contentDescription = null,
          modifier = Modifier
              .size(32.dp)
              .testTagWithResourceId("close_button"),
          tint = Color(0x99EBEBF5),
      )
  }

  /**
   * StockGuruTitleView with the SwitchBottomBar left slot and no-op callbacks.
   */
  internal val `lambda$-2104725368`: @Composable () -> Unit = {
      StockGuruTitleView(
          leftSlotType = StockGuruTitleLeftSlotType.SwitchBottomBar,
          onClickSlot = {},
          onDismiss = {},
          onStockGuruUiAction = {},
          modifier = Modifier
              .fillMaxWidth()
              .background(color = ColorFF252525),
      )
  }

  /**
   * StockGuruTitleView with no left slot and no-op callbacks.
   */
  internal val `lambda$1744625247`: @Composable () -> Unit = {
      StockGuruTitleView(
          leftSlotType = StockGuruTitleLeftSlotType.None,
          onClickSlot = {},
          onDismiss = {},
          onStockGuruUiAction = {},
          modifier = Modifier
              .fillMaxWidth()
              .background(color = ColorFF252525),
      )
  }

  /**
   * StockGuruTitleView with the ExtraQuestionButton left slot and no-op callbacks.
   */
  internal val `lambda$-1495076790`: @Composable () -> Unit = {
      StockGuruTitleView(
          leftSlotType = StockGuruTitleLeftSlotType.ExtraQuestionButton,
          onClickSlot = {},
          onDismiss = {},
          onStockGuruUiAction = {},
          modifier = Modifier
              .fillMaxWidth()
              .background(color = ColorFF252525),
      )
  }
}
