/*
 * Numeric authorization levels, each constant carrying a fixed Int; UNKNOWN uses -1, outside the 0
 * to 2 range of the real levels.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

@Deprecated("Change to use Authorization to check user's auth. Will remove after 2024/01/30")
enum class AuthType(val value: Int) {
    UNKNOWN(-1),
    FREE(0),
    MOBILE(1),
    COMPUTER(2)
}
