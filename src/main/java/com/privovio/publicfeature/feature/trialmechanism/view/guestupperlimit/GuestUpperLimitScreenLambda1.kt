/*
 * Holds a composable Row-scoped label that shows the guest upper-limit negative string at 16 sp
 * with FontWeight.W400, the same style the positive label uses.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.trialmechanism.R

internal object GuestUpperLimitScreenLambda1 {
    @JvmField
    var lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.public_feature_feature_trial_mechanism_upper_limit_guest_negative),
            fontSize = 16.sp,
            fontWeight = FontWeight.W400
        )
    }
}
