package com.privovio.loginlibrary.module.variable

/**
 * One authorization of the member (see [LoginResultInfo.authMap]).
 *
 * @param isExpired 權限是否已過期
 */
data class Authorization(
    val isExpired: Boolean
)
