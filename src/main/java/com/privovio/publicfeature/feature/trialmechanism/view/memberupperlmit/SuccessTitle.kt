/*
 * Draws the heading for a successful purchase as one line of localized text. The text is centered
 * across the full width with 14 dp above and below, in the theme's primary text color, at 18 sp
 * and medium weight.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.trialmechanism.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Declared private, so this heading can only be used from this file.
 */
@Composable
private fun SuccessTitle() {
    // The color comes from LocalExtensionColorScheme at composition time, so it matches the theme
    // that wraps this Text. maxLines = 1 with the default overflow clips a long title instead of
    // wrapping it.
    Text(
        text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_member_purchase_success_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 14.dp),
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}
