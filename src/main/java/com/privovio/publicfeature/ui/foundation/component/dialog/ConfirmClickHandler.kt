/*
 * Turns a nullable confirm callback into a click function that does nothing when the callback is
 * null.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

internal class ConfirmClickHandler(
    private val onConfirmClick: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onConfirmClick?.invoke()
    }
}
