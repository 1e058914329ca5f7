/*
 * Holds registration input check flags: account valid, password valid, confirmation matching.
 */
package com.privovio.loginlibrary.module.variable

data class RegisterCheckInputResult(
    val isAccountOk: Boolean,
    val isPasswordOk: Boolean,
    val isPasswordSameAgain: Boolean
)
