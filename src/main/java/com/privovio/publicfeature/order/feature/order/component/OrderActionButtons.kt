/*
 * Shows the two order buttons side by side: buy-in on the left and sell-out on the right. Both
 * buttons come from the private OrderActionButton and differ only in label, callback and enabled
 * color. One enabled flag controls both buttons at once, so neither can be turned on or off alone.
 * The caller supplies the click callbacks, which fire only while enabled is true. Two previews
 * render the enabled and disabled states under the ChipK theme.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D

@Composable
fun OrderActionButtons(
    onBuyClick: () -> Unit,
    onSellClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // Both children get weight(1f), so they split the width left after the 12dp gap equally; a
    // 300dp row gives each button 144dp.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        OrderActionButton(
            text = stringResource(id = R.string.pocket_buy_in),
            onClick = onBuyClick,
            enabled = enabled,
            enabledColor = ColorFFEA272D,
            modifier = Modifier.weight(1f)
        )
        OrderActionButton(
            text = stringResource(id = R.string.pocket_sell_out),
            onClick = onSellClick,
            enabled = enabled,
            enabledColor = ColorFF39B54A,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Caller-supplied modifier comes first, so the weight from the Row scope is kept in front of the
 * styling chain.
 */
@Composable
private fun OrderActionButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    enabledColor: Color,
    modifier: Modifier = Modifier
) {
    // Clip runs first so the background and the click ripple follow the rounded corners. Padding
    // runs last, so the padded area is still colored and tappable. When enabled is false,
    // clickable ignores taps and the background switches to the shared disabled color.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .background(if (enabled) enabledColor else ColorFF999999)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // Line height is 1.2em relative to the 18 textDp size.
        Text(
            text = text,
            color = Color.White,
            fontSize = 18.textDp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 1.2.em
        )
    }
}

@Preview
@Composable
private fun OrderActionButtonsEnabledPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderActionButtons(
            onBuyClick = {},
            onSellClick = {},
            enabled = true
        )
    }
}

/**
 * Disabled case: both buttons show the disabled color and ignore taps.
 */
@Preview
@Composable
private fun OrderActionButtonsDisabledPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderActionButtons(
            onBuyClick = {},
            onSellClick = {},
            enabled = false
        )
    }
}
