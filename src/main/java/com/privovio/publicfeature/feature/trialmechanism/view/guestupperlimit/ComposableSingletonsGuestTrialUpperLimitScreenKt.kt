/*
 * Holds reusable composable lambdas for the guest trial upper-limit screen: two row-scoped lambdas
 * that draw the negative and positive labels as 16sp, W400 text from string resources, and one
 * lambda that renders the whole screen.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.trialmechanism.R

object `ComposableSingletons$GuestTrialUpperLimitScreenKt` {
    /**
     * The RowScope receiver means this can only run inside a row content slot, such as a button
     * body; the text is the negative label.
     */
    internal val `lambda$1095661334`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_guest_negative),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
    }

    /**
     * Uses the same size and weight as the negative label so both labels match; only the string
     * resource differs.
     */
    internal val `lambda$_1642153715`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_guest_positive),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
    }

    // Shows the screen with no-op click actions.
    internal val `lambda$1495704507`: @Composable () -> Unit = {
        GuestTrialUpperLimitScreen(
            onNegativeClick = {},
            onPositiveClick = {}
        )
    }
}
