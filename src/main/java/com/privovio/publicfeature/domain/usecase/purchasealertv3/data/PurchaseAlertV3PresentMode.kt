/*
 * Turns the integer present mode from the setting response into how the alert is shown.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv3.data

enum class PurchaseAlertV3PresentMode {
    Dialog,
    BottomSheet;

    companion object {
        /**
         * Only 1 selects BottomSheet; 0, 2 and negative values all fall back to Dialog.
         */
        fun fromValue(value: Int): PurchaseAlertV3PresentMode {
            return when (value) {
                1 -> BottomSheet
                else -> Dialog
            }
        }
    }
}
