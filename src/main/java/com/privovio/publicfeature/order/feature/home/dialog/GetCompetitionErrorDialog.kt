/*
 * Shows a modal maintenance notice in Compose: a centred title, a body message and a row of two
 * equal-width buttons on a dark rounded panel. The composable keeps no state, and every user
 * action is passed out through one of the three callbacks. Because of that, the caller decides
 * when the dialog appears and must stop composing it to close it.
 */
package com.privovio.publicfeature.order.feature.home.dialog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.order.R

/**
 * None of the callbacks closes the dialog on its own, so each caller must update its own
 * visibility state inside the lambdas it passes.
 */
@Composable
fun GetCompetitionErrorDialog(
    onDismissRequest: () -> Unit,
    onContactCrm: () -> Unit,
    onConfirm: () -> Unit
) {
    // Back press and outside taps go to onDismissRequest, not onConfirm, so a caller that wants a
    // single close path should pass the same lambda to both.
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.order_color_252525), RoundedCornerShape(8.dp))
        ) {
            // Title spacing adds up from three values: 20dp above the title, then this 16dp
            // spacer, then the body's own 16dp top padding, which gives 32dp between title and
            // body.
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.pocket_function_under_maintenance),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.pocket_competition_maintain_content),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 24.dp),
                color = colorResource(R.color.order_color_d9d9d9),
                fontSize = 16.sp
            )
            
            // The gap before the buttons also stacks: the body's 16dp bottom padding, this 4dp
            // spacer and the row's 16dp top padding give 36dp.
            Spacer(modifier = Modifier.height(4.dp))
            
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 20.dp)
            ) {
                // Both buttons use weight(1f), so they split the leftover width evenly; for
                // example, a 300dp row minus 40dp padding and the 12dp spacer leaves 248dp, or
                // 124dp each.
                TextButton(
                    modifier = Modifier.weight(1f),
                    onClick = onContactCrm,
                    border = BorderStroke(1.dp, colorResource(R.color.order_color_414141)),
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.pocket_contact_customer_service),
                        fontSize = 16.sp
                    )
                }
                
                Spacer(modifier = Modifier.width(12.dp))
                
                // This action has a filled background and no border, which sets it apart from the
                // outlined contact button.
                TextButton(
                    modifier = Modifier.weight(1f),
                    onClick = onConfirm,
                    colors = ButtonDefaults.textButtonColors(
                        backgroundColor = colorResource(R.color.pocket_color_ff7800),
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = stringResource(R.string.order_i_know_la),
                        fontSize = 16.sp
                    )
                }
            }
            
        }
    }
}

/**
 * The preview passes no-op lambdas, so tapping its buttons has no effect.
 */
@Preview
@Composable
private fun GetCompetitionErrorDialogPreview() {
    GetCompetitionErrorDialog(
        {},
        {},
        {}
    )
}
