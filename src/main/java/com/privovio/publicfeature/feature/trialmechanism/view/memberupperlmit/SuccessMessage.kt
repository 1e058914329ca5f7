/*
 * Displays the localized message for a successful purchase. The text is centered across the full
 * width with 12 dp of padding above and below, in the theme's primary text color, at 16 sp and
 * medium weight.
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

@Composable
private fun SuccessMessage() {
    // No maxLines limit is set, so the message wraps over as many lines as the translation needs.
    // The vertical padding adds 24 dp to the height and leaves the full width from fillMaxWidth
    // unchanged.
    Text(
        text = stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_member_purchase_success_message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        color = LocalExtensionColorScheme.current.textAndIconPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center
    )
}
