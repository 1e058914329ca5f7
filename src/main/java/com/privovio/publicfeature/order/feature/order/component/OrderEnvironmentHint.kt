/*
 * Shows a one-line hint taken from a string resource, in a fixed color at 12 textDp. It takes no
 * state or callbacks. The modifier is passed straight to Text, so the caller decides its placement
 * and padding. A preview shows it under the ChipK theme.
 */
package com.privovio.publicfeature.order.feature.order.component

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868

@Composable
fun OrderEnvironmentHint(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.order_pocket_order_at_pocket_environment),
        modifier = modifier,
        color = ColorFFF95868,
        fontSize = 12.textDp,
        lineHeight = 1.2.em
    )
}

@Preview
@Composable
private fun OrderEnvironmentHintPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        OrderEnvironmentHint()
    }
}
