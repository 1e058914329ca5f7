/*
 * Turns a layout code string into one of two layout variants, or Unknown.
 */
package com.privovio.publicfeature.domain.usecase.purchasealertv4.data

enum class PurchaseAlertV4LayoutType {
    LayoutA,
    LayoutB,
    Unknown;

    companion object {
        fun fromValue(value: String): PurchaseAlertV4LayoutType {
            // The match is exact and case-sensitive, so "a" or any other string gives Unknown.
            return when (value) {
                "A" -> LayoutA
                "B" -> LayoutB
                else -> Unknown
            }
        }
    }
}
