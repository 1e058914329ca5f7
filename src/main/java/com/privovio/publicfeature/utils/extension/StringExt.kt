/*
 * Provides string fallbacks and a dotted version comparison. The String overload of
 * isLessOrEqualToAppVersion splits the app version on '.' and passes the segments to the list
 * overload. A null receiver counts as less than or equal.
 */
package com.privovio.publicfeature.utils.extension

private const val SYMBOL_PERIOD = "."

fun String?.orDefault(default: String = "-"): String {
    if (this == null) return default
    return this
}

/**
 * 判断当前版本号是否小于等于指定应用版本号。
 */
@Suppress("NOTHING_TO_INLINE")
inline fun String?.isLessOrEqualToAppVersion(appVersion: String): Boolean {
    if (this == null) return true
    return isLessOrEqualToAppVersion(appVersionNumbers = appVersion.getVersionNumbers())
}

/**
 * 判断当前版本号是否小于等于指定应用版本号。
 */
fun String?.isLessOrEqualToAppVersion(appVersionNumbers: List<String>): Boolean {
    if (this == null) return true
    // zip stops at the shorter list, so "1.2.9" against "1.2" is true. The first shared segment
    // that differs decides the result, by its leading digits.
    return this.getVersionNumbers().zip(appVersionNumbers).map { (e, a) ->
        val errorNumberValue = e.takeWhile { it.isDigit() }.toIntOrNull()
        val appNumberValue = a.takeWhile { it.isDigit() }.toIntOrNull()
        // Numeric segments compare by value, so "1.10" against "1.9" gives 1 and the result is
        // false. A segment without leading digits makes the pair 1, unless the app segment's
        // digits overflow Int, in which case the strings are compared. If no pair differs, the
        // result is true.
        when {
            errorNumberValue == null || appNumberValue == null ->
                if (appNumberValue == null) {
                    val targetString = a.takeWhile { it.isDigit() } // 不同位版本號(alpha、beta), 字串從頭比大小(字典順序)
                    if (targetString.isNotEmpty()) e.compareTo(targetString) else 1
                } else 1
            else -> errorNumberValue.compareTo(appNumberValue)
        }
    }.firstOrNull { it != 0 }?.let { it < 0 } ?: true
}

fun String.getVersionNumbers() = this.split(SYMBOL_PERIOD)

@Suppress("NOTHING_TO_INLINE")
inline fun String.takeIfNotEmpty(): String? = takeIf { it.isNotEmpty() }
