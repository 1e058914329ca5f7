/*
 * Renders GuestTrialUpperLimitScreen with two empty lambdas, so it shows without real actions.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

import androidx.compose.runtime.Composable

internal val GuestTrialScreenPreviewLambda: @Composable () -> Unit = {
    GuestTrialUpperLimitScreen(
        {},
        {}
    )
}
