package com.privovio.publicfeature.utils.extension

private const val SYMBOL_PERIOD = "."

/**
 * Determine `this` is less than or equal to [appVersion].
 *
 * note: each part of [appVersion] is cut off at its first non-numeric character.
 *
 * e.g `this` = 1.7.6, `appVersion` = 1.7.7 -> true
 * e.g `this` = 1.7.9, `appVersion` = 1.7.7 -> false
 *
 * @param appVersion Application version number, such as 1.7.6
 * @return `true` if `this` is less than or equal to [appVersion], `false` otherwise
 */
fun String?.isLessOrEqualToAppVersion(appVersion: String): Boolean {
    // A null receiver always counts as less or equal.
    return this?.let {
        val appVersionNumbers = appVersion.getVersionNumbers()
        return@let this.isLessOrEqualToAppVersion(appVersionNumbers)
    } ?: true
}

/**
 * Determine `this` is less than or equal to [appVersionNumbers].
 *
 * note: each element of [appVersionNumbers] is cut off at its first non-numeric character.
 *
 * e.g `this` = 1.7.6, `appVersionNumbers` = [1,7,7] -> true
 * e.g `this` = 1.7.9, `appVersionNumbers` = [1,7,7] -> false
 *
 * @param appVersionNumbers Application version numbers, such as [1,7,6]
 * @return `true` if `this` is less than or equal to [appVersionNumbers], `false` otherwise
 */
fun String?.isLessOrEqualToAppVersion(appVersionNumbers: List<String>): Boolean {
    return this?.let {
        val thisVersionNumbers = this.getVersionNumbers()
        thisVersionNumbers.zip(appVersionNumbers).forEach { (thisNumberStr, appNumberStr) ->
            val filterAppNumberStr = run {
                // The part is cut at its first non-digit: "7-rc" becomes "7", and "rc" becomes "".
                appNumberStr.forEachIndexed { index, c ->
                    if (!c.isDigit()) {
                        return@run appNumberStr.substring(startIndex = 0, endIndex = index)
                    }
                }
                return@run appNumberStr
            }
            // An empty result only fails when the part was cut down to nothing
            if (filterAppNumberStr != appNumberStr && filterAppNumberStr.isEmpty()) {
                return@let false
            }
            // The first part that differs decides, as numbers where both parts are numbers
            val compared = thisNumberStr.toIntOrNull()?.let { thisNumber ->
                filterAppNumberStr.toIntOrNull()?.let { thisNumber.compareTo(it) }
            } ?: thisNumberStr.compareTo(filterAppNumberStr)
            if (compared != 0) {
                return@let compared < 0
            }
        }
        return@let true
    } ?: true
}

/**
 * Split version number by [SYMBOL_PERIOD].
 *
 * e.g `this` = 1.7.6 -> [1,7,6]
 *
 * @return [String] list
 */
fun String.getVersionNumbers(): List<String> {
    // This splits on the literal ".", not a regex. An empty string gives [""].
    return this.split(SYMBOL_PERIOD)
}

fun String?.orDefault(default: String = "-") = this ?: default
