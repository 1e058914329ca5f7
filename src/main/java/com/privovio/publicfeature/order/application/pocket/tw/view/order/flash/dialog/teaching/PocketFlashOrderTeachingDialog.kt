/*
 * Shows a modal teaching dialog for the flash order feature: a title, an illustration and one
 * confirm button stacked in a dark rounded card. The composable holds no state, so the caller
 * controls visibility and must stop composing it once onConfirm or onDismiss fires, because
 * neither callback closes the dialog by itself.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.teaching

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 閃電單教學 Dialog
 */
@Composable
fun PocketFlashOrderTeachingDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onDismissRequest fires when the user presses back or taps outside the card. The caller's
    // modifier is applied only to the inner column, not to the dialog window.
    Dialog(onDismissRequest = onDismiss) {
        // Clip comes before background so the dark fill follows the 8dp rounded corners. Padding
        // comes after background so the 20dp top and 12dp bottom gaps are painted dark too.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .background(ColorFF252525)
                .padding(top = 20.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.order_pocket_flash_order_teaching_dialog_title),
                color = Color.White,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
            )

            // There is a 16dp gap under the title, and a wider 32dp gap below the illustration to
            // set the button apart.
            Spacer(modifier = Modifier.height(16.dp))

            // contentDescription is null, so accessibility services treat the illustration as
            // decorative.
            Image(
                painter = painterResource(id = R.drawable.order_pocket_flash_order_teaching),
                contentDescription = null,
            )

            Spacer(modifier = Modifier.height(32.dp))

            // fillMaxWidth followed by 20dp horizontal padding keeps the button inset from both
            // card edges. Clicking it calls only onConfirm, never onDismiss.
            TextButton(
                onClick = onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = ColorFFF95868,
                    contentColor = Color.White,
                ),
            ) {
                Text(
                    text = stringResource(id = R.string.order_i_know_la),
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

@Composable
private fun PocketFlashOrderTeachingDialogPreview() {
    // No-op callbacks let the dialog render in isolation under the module theme.
    PublicFeatureTheme {
        PocketFlashOrderTeachingDialog(
            onConfirm = {},
            onDismiss = {},
        )
    }
}
