/*
 * Turns a nullable negative callback into a click function that does nothing when the callback is
 * null.
 */
package com.privovio.publicfeature.ui.foundation.component.dialog

internal class NegativeClickHandler(
    private val onNegativeClick: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        onNegativeClick?.invoke()
    }
}
