/*
 * Renders a full-width strip showing the localized flash-order-mode label next to an info icon,
 * centred on a translucent tinted background. Tapping the icon calls the caller's
 * onClickDescription callback. A private preview function shows the strip inside the app theme
 * with a do-nothing callback.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * 快速下單模式
 *
 * @param onClickDescription 點擊說明
 */
@Composable
fun PocketFlashOrderMode(
    onClickDescription: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and fillMaxWidth, background and padding are chained after
    // it. Because background comes before padding, the tint also covers the 10dp by 2dp padded
    // area. Alpha .36f keeps the tint partly see-through.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFFF95868.copy(alpha = .36f))
            .padding(horizontal = 10.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Label colour is fixed to white rather than taken from the theme.
        Text(
            text = stringResource(id = R.string.order_pocket_order_flash_order_mode),
            color = Color.White,
            fontSize = 14.textDp
        )
        // A fixed 6dp gap separates the label from the icon.
        Spacer(modifier = Modifier.width(6.dp))
        // Only the icon is clickable, so taps on the label or the rest of the row do nothing.
        Image(imageVector = ImageVector.vectorResource(id = R.drawable.order_pocket_order_flash_order_info),
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = onClickDescription))
    }
}

@Composable
private fun PocketOrderFlashModePreview() {
    // The theme wrapper supplies the theme values the component may read when rendered on its own.
    PublicFeatureTheme {
        PocketFlashOrderMode(onClickDescription = {  })
    }
}
