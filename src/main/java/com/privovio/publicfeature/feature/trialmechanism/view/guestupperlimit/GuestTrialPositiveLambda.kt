/*
 * Supplies the positive-choice label for the guest trial upper-limit screen: a 16sp, W400 Text
 * whose wording comes from a string resource.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.trialmechanism.R

/**
 * As a RowScope extension with no parameters, it fits a Row-based content slot and always shows
 * the same localized text.
 */
internal val GuestTrialPositiveLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_guest_positive),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400
    )
}
