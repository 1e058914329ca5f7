/*
 * Draws a small tappable control: a 16dp vector icon stacked 4dp above a light gray caption at
 * size 12, with taps passed to the caller's onClick. It holds no state of its own. A preview shows
 * it on a dark background inside the app theme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun PocketTransferFlashOrderButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its size or placement wraps the whole clickable area.
    // Padding is applied after clickable, so the 4dp horizontal and 2dp vertical inset stays
    // inside the touch target.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(
                horizontal = 4.dp,
                vertical = 2.dp
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // caption below it.
        Image(
            modifier = Modifier.size(16.dp),
            imageVector = ImageVector.vectorResource(id = R.drawable.order_pocket_order_transfer_to_flash_order),
            contentDescription = null
        )
        // The 1.2em line height scales with font size: a size of 12 gives about 14.4 per line.
        Text(
            text = stringResource(id = R.string.order_pocket_order_flash_order),
            color = ColorFFD9D9D9,
            fontSize = 12.textDp,
            lineHeight = 1.2.em
        )
    }
}

@Preview
@Composable
private fun PocketTransferFlashOrderButtonPreview() {
    PublicFeatureTheme {
        // The dark background makes the light gray caption visible in the preview.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .background(Color(0xFF1C1B22))
                .padding(8.dp)
        ) {
            PocketTransferFlashOrderButton(onClick = {})
        }
    }
}
