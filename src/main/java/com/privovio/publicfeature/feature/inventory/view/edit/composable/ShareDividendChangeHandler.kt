/*
 * Relays each Double from invoke to onChanged only while the isFocused flag captured at
 * construction holds.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

internal class ShareDividendChangeHandler(
    private val isFocused: Boolean,
    private val onChanged: (Double) -> Unit
) {

    suspend operator fun invoke(value: Double) {
        if (isFocused) {
            onChanged(value)
        }
    }
}
