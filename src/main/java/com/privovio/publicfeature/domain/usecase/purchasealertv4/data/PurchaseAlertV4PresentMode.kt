/*
 * Turns an integer into a way of presenting the alert, as a dialog or a bottom sheet.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv4.data

enum class PurchaseAlertV4PresentMode {
    Dialog,
    BottomSheet;

    companion object {
        fun fromValue(value: Int): PurchaseAlertV4PresentMode {
            // Any value other than 1, such as -1 or 2, falls back to Dialog instead of failing.
            return when (value) {
                0 -> Dialog
                1 -> BottomSheet
                else -> Dialog
            }
        }
    }
}
