/*
 * Supplies the event list's hint row as a lambda on LazyItemScope, so it can only run inside a
 * lazy list item block. A full-width Box with 16 dp horizontal and 12 dp vertical padding centres
 * one line of auto-sized hint text.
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
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.extension.textDp

object StockCustomNotificationEventScreenSlotContents {
    /**
     * Marked internal, so only this module can place the row, even though the object itself is
     * public.
     */
    internal val hintHeaderItem: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // Font size steps down from 14 to no less than 6 until the single line fits. The
            // colour comes from the GrayColorProducer lambda, which is read at draw time.
            BasicText(
                text = "請勾選希望收到通知的重大事件類型(可複選)",
                maxLines = 1,
                color = GrayColorProducer,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
    }
}
