/*
 * Hands a Long to onChanged only if isFocused, fixed at construction, is true, and otherwise
 * ignores it.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

internal class ShareChangeHandler(
    private val isFocused: Boolean,
    private val onChanged: (Long) -> Unit
) {

    suspend operator fun invoke(value: Long) {
        if (isFocused) {
            onChanged(value)
        }
    }
}
