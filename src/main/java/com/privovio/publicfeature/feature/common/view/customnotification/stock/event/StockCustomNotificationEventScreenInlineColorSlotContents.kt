/*
 * Supplies the fixed hint row for the event list as a lambda on LazyItemScope, so it can only run
 * inside a lazy list item block. A full-width Box with 16 dp horizontal and 12 dp vertical padding
 * centres one line of gray hint text. The lambda is held once in an object and holds no state.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

internal object StockCustomNotificationEventScreenInlineColorSlotContents {
  // Header hint row of the event list, single line text shrinking between 6 and 14
  val inlineColorHintHeaderItem: @Composable LazyItemScope.() -> Unit = {
      Box(modifier = Modifier .fillMaxWidth() .padding(horizontal=16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
      ) {
        // With maxLines set to 1, StepBased auto-size steps down from the maximum size to the
        // largest size at which the single line fits. The colour comes from a ColorProducer
        // lambda, which is read when the text is drawn rather than when it is composed.
        BasicText(
          text = "請勾選希望收到通知的重大事件類型(可複選)", maxLines = 1, color = ColorProducer { ColorFF808080 }, autoSize = TextAutoSize.StepBased(
            minFontSize = 6.textDp, maxFontSize = 14.textDp
          )
        )
      }
  }
}
