/*
 * A stable object that does nothing when invoked, used as a () -> Unit callback.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

import androidx.compose.runtime.Stable

@Stable
private object CommonAlertDialogTwoButtonsPreviewOnDismissRequest : () -> Unit {
    override fun invoke() {
        // Empty lambda
    }
}
