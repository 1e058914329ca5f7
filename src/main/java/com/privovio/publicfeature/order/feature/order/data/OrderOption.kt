/*
 * Order condition choices, each paired with the label shown on screen.
 */
package com.privovio.publicfeature.order.feature.order.data

enum class OrderOption(val displayValue: String) {
    Rod("ROD"),
    Ioc("IOC"),
    Fok("FOK")
}
