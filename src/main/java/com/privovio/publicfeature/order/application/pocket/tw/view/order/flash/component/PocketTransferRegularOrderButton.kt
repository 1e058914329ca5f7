/*
 * Renders a small tappable button with a 16dp vector icon stacked above a 12-size light-grey
 * label, both centered horizontally; the caller supplies the click handler and may pass a
 * modifier, and a preview shows it inside the app theme.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun PocketTransferRegularOrderButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and clickable comes before padding, so the touch area
    // includes the 4dp horizontal and 2dp vertical padding.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null content description, Compose treats the icon as decorative, so accessibility
        // services read only the text label below.
        Image(
            imageVector = ImageVector.vectorResource(id = com.privovio.publicfeature.order.R.drawable.order_pocket_order_transfer_to_regular_order),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = stringResource(id = R.string.order_pocket_order_regular_order),
            color = ColorFFD9D9D9,
            fontSize = 12.textDp
        )
    }
}

@Preview
@Composable
private fun PocketTransferRegularOrderButtonPreview() {
    PublicFeatureTheme {
        // The no-op handler lets the preview render without any click behaviour.
        PocketTransferRegularOrderButton(
            onClick = {}
        )
    }
}
