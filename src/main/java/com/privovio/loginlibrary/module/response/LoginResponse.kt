/*
 * Login result carrying a nullable memberPk and an isNewUser flag that defaults to false.
 */
package com.privovio.loginlibrary.module.response

data class LoginResponse(
    val memberPk: Int?,
    val isNewUser: Boolean = false
)
