/*
 * Divides two doubles, giving 0.0 instead when the divisor is zero or NaN.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement

private fun Double.safeDivideBy(divisor: Double) = when {
    divisor == 0.0 -> 0.0
    divisor.isNaN() -> 0.0
    else -> this / divisor
}
