/*
 * Holds pass/fail flags for cellphone-binding input: account valid, password valid, confirmation
 * matching.
 */
package com.privovio.loginlibrary.module.variable

data class BindCellphoneCheckInputResult(
    val isAccountOk: Boolean,
    val isPasswordOk: Boolean,
    val isPasswordSameAgain: Boolean
)
