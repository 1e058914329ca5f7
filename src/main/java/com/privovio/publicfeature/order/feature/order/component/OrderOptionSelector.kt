/*
 * Draws a small tappable option chip that shows the current choice next to an expand icon, both in
 * the same grey, and hands taps to the caller's onClick. The chip holds no state of its own, so
 * the caller supplies the text and updates it after a tap. A preview renders it inside the app
 * theme.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

@Composable
fun OrderOptionSelector(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One shape value feeds both clip and border, so the clipped area and the outline share the
    // same 4dp corners.
    val shape = RoundedCornerShape(4.dp)
    // Modifier order matters here: clip runs before clickable, so the press feedback stays inside
    // the rounded corners. Padding comes last, so the whole padded area takes taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = modifier
            .widthIn(
                min = 60.dp
            )
            .heightIn(min = 32.dp)
            .clip(shape)
            .border(
                width = 1.dp,
                color = ColorFF999999,
                shape = shape
            )
            .clickable(
                onClick = onClick
            )
            .padding(horizontal = 8.dp, vertical = 6.dp)
    ) {
        // The text and the icon tint share ColorFF999999, and that colour also draws the border.
        Text(
            text = text,
            color = ColorFF999999,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
        // The icon is only decoration, so contentDescription is null, and accessibility services
        // read just the text.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.order_set_option_can_expand),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ColorFF999999),
            modifier = Modifier.size(16.dp)
        )
    }
}

@Preview
@Composable
private fun OrderOptionSelectorPreview() {
    // The preview wraps the chip in PublicFeatureTheme so the themed values it uses resolve as
    // they would in the app.
    PublicFeatureTheme(ThemeType.ChipK) {
        Box(modifier = Modifier.size(100.dp)) {
            OrderOptionSelector(
                text = "roD",
                onClick = {}
            )
        }
    }
}
