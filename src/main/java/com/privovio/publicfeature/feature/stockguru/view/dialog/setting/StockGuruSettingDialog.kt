/*
 * Asks whether to turn off a stock guru entry, inside a full-screen layer that dismisses on an
 * outside tap. The two button handlers are built once per callback and shared: the cancel action
 * serves both the backdrop tap and the cancel button, and the confirm action serves the turn-off
 * button. The card stops its own taps so that only taps outside it reach the backdrop.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

/**
 * Asks whether to turn off the stock guru entry of the page named by contentType. A tap outside the
 * card or on cancel calls onDismissRequest; the turn-off button calls onConfirmClick.
 */
@Composable
internal fun StockGuruSettingDialog(
    contentType: String,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the callback, so a new action object is made only when the caller passes a
    // different onDismissRequest; the same object is used by the backdrop and the cancel button.
    val onCancel = remember(onDismissRequest) { StockGuruSettingCancelAction(onDismissRequest) }
    // Keyed on onConfirmClick in the same way; only the turn-off button uses it.
    val onClose = remember(onConfirmClick) { StockGuruSettingCloseAction(onConfirmClick) }
    // The backdrop fills the whole screen and has no ripple, so a tap anywhere outside the card
    // quietly calls onCancel.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onCancel),
        contentAlignment = Alignment.Center
    ) {
        // The 32dp padding comes before the background and the clickable, so the side margins are
        // outside the card and a tap there still reaches the backdrop. The empty clickable covers
        // only the card and takes its taps, so tapping the card does not dismiss it.
        Column(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .background(color = ColorFF252525, shape = RoundedCornerShape(8.dp))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.public_feature_feature_stock_guru_setting_dialog_title),
                color = ColorFFFFFFFF,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            // contentType is the format argument of the message string, so whatever the caller
            // passes is shown inside the sentence.
            Text(
                text = stringResource(id = R.string.public_feature_feature_stock_guru_setting_dialog_message, contentType),
                color = ColorFFFFFFFF,
                fontSize = 16.sp
            )
            // Both buttons have weight(1f), so they split the row width left after the 12dp gap
            // evenly, whatever the length of their labels.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Does the same as a tap outside the card.
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
                    Text(text = stringResource(id = R.string.public_feature_feature_stock_guru_setting_dialog_cancel), fontSize = 16.sp)
                }
                // The button background comes from ButtonDefaults with an explicit colour, and the
                // label sets its own text colour.
                Button(
                    onClick = onClose,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = ColorFFFF7800)
                ) {
                    Text(
                        text = stringResource(id = R.string.public_feature_feature_stock_guru_setting_dialog_confirm),
                        color = ColorFFFFFFFF,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
