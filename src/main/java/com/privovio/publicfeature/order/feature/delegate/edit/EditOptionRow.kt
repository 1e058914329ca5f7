/*
 * Draws a row of two equal-width buttons, cancel on the left and confirm on the right, and calls
 * the matching callback when one is tapped. Both texts take weight 1, so they split the width left
 * after the fixed spacer evenly. Cancel is outlined in the accent color with accent text, while
 * confirm is filled with that color and uses white text.
 */
package com.privovio.publicfeature.order.feature.delegate.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

@Composable
fun EditOptionRow(onCancel: () -> Unit, onConfirm: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Border and clickable come before padding, so the outline and the tap area cover the
        // padded box and not just the text itself.
        Text(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .border(
                    width = 1.dp,
                    color = colorResource(id = R.color.order_color_f95868),
                    shape = RoundedCornerShape(size = 4.dp)
                )
                .clickable(onClick = onCancel)
                .padding(vertical = 6.dp),
            text = stringResource(R.string.order_cancel),
            fontSize = 18.textDp,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.order_color_f95868),
            fontWeight = FontWeight.Medium
        )
        // Fixed gap, so the weighted texts share only the remaining width: in a 216 dp row each
        // gets 100 dp.
        Spacer(modifier = Modifier.width(16.dp))
        // Uses a filled background in place of the border, drawn with 4 dp rounded corners, and
        // its tap area also includes the padding.
        Text(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .background(
                    color = colorResource(id = R.color.order_color_f95868),
                    shape = RoundedCornerShape(size = 4.dp)
                )
                .clickable(onClick = onConfirm)
                .padding(vertical = 6.dp),
            text = stringResource(R.string.order_confirm),
            fontSize = 18.textDp,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.order_color_ffffff),
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Preview with no-op callbacks, so tapping either button does nothing.
 */
@Preview
@Composable
private fun Preview() {
    EditOptionRow(onCancel = {}, onConfirm = {})
}
