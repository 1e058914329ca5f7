/*
 * Shows a fixed non-trading-hours notice whose title, body and button labels all come from string
 * resources. It is styled like the flash-order warning dialog but takes no modifier, so callers
 * cannot resize it.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.nontradinghours

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868

/**
 * 非交易時段提示：「今日不再顯示」與「我知道了」兩個按鈕，皆由呼叫端關閉對話框。
 */
@Composable
fun PocketFlashOrderNonTradingHoursDialog(
    onDismissRequest: () -> Unit,
    onNeverShowToday: () -> Unit
) {
    // A back press or an outside tap calls onDismissRequest, the same callback as the acknowledge
    // button.
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .background(ColorFF333333, RoundedCornerShape(8.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Title and body are resolved from the order module's resources on each composition,
            // so they follow the current configuration's locale.
            Text(
                text = stringResource(R.string.pocket_flash_order_non_trading_hours_title),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = stringResource(R.string.pocket_flash_order_non_trading_hours_content),
                color = ColorFFD9D9D9,
                fontSize = 16.sp
            )
            // The buttons sit at the right edge: the never-show-today option first, and the
            // acknowledgement last in the accent color.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Only reports the tap. Nothing here stores the choice, so remembering it for the
                // day is up to the caller.
                TextButton(onClick = onNeverShowToday) {
                    Text(
                        text = stringResource(R.string.order_delegate_confirm_dialog_not_show_dialog_today),
                        color = ColorFFD9D9D9,
                        fontSize = 16.sp
                    )
                }
                // Reuses onDismissRequest, so the caller cannot tell acknowledging apart from
                // dismissing.
                TextButton(onClick = onDismissRequest) {
                    Text(
                        text = stringResource(R.string.order_i_know_la),
                        color = ColorFFF95868,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
