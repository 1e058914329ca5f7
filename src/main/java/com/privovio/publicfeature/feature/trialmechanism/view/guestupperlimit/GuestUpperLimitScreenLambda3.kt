/*
 * Wraps GuestTrialUpperLimitScreen in a parameterless composable, so the screen can be composed
 * without supplying real actions.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.guestupperlimit

import androidx.compose.runtime.Composable

internal object GuestUpperLimitScreenLambda3 {
    // Screen content with no-op click actions
    @JvmField
    var lambda3: @Composable () -> Unit = {
        GuestTrialUpperLimitScreen(
            GuestUpperLimitScreenLambda3Action1,
            GuestUpperLimitScreenLambda3Action2
        )
    }
}
