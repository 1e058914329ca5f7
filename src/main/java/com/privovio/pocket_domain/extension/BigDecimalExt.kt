/*
 * Extension helpers that inspect BigDecimal scale and convert strings and numbers to BigDecimal
 * values fixed at six decimal places with HALF_UP rounding.
 */
package com.privovio.pocket_domain.extension

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Check [BigDecimal] is integer value, remove trailing zeros to check integer value.
 *
 * ex: 1.000 -> true, 1.010 -> false
 *
 * @receiver BigDecimal
 * @return Boolean
 */
fun BigDecimal.isIntegerValue(): Boolean {
    return stripTrailingZeros().scale() <= 0
}

/**
 * Counts the decimals left after dropping trailing zeros; e.g. 1.2300 gives 2, and 1200 (scale -2
 * once stripped) is raised to 0.
 */
fun BigDecimal.getNumberOfDecimalPlaces(): Int {
    return stripTrailingZeros().scale().coerceAtLeast(0)
}

fun BigDecimal.setSbScale(): BigDecimal {
    return setScale(6, RoundingMode.HALF_UP)
}

fun String.toSbBigDecimalOrNull(): BigDecimal? {
    return toBigDecimalOrNull()?.setSbScale()
}

fun Int.toSbBigDecimalOrNull(): BigDecimal {
    return BigDecimal.valueOf(toLong()).setSbScale()
}

fun Long.toSbBigDecimalOrNull(): BigDecimal {
    return BigDecimal.valueOf(this).setSbScale()
}

/**
 * Float and Double go through their decimal string, so 0.1f becomes 0.100000 rather than the
 * float's long binary expansion.
 */
fun Float.toSbBigDecimalOrNull(): BigDecimal {
    return BigDecimal(toString()).setSbScale()
}

fun Double.toSbBigDecimalOrNull(): BigDecimal {
    return BigDecimal(toString()).setSbScale()
}
