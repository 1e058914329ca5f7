/*
 * Exposes one shared composable lambda that renders RemoteSettingTextDialogScreen with the guest
 * upper-limit title, message, negative text and positive text, all read from string resources.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.samplememberdialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.privovio.publicfeature.feature.trialmechanism.R

object ComposableSingletons {
    /**
     * Guest upper-limit dialog with no-op click handlers.
     */
    internal val lambda: @Composable () -> Unit = @Composable {
        // The empty click lambdas are wrapped in remember, so the same instances are passed on
        // every recomposition instead of new ones each time.
        RemoteSettingTextDialogScreen(
            stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_guest_title),
            stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_guest_message),
            remember { { } },
            stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_guest_negative),
            remember { { } },
            stringResource(id = R.string.public_feature_feature_trial_mechanism_upper_limit_guest_positive)
        )
    }
}
