package com.privovio.loginlibrary.module.variable.loginlibraryenum

/**
 * 權限種類
 */
enum class AuthorizationType {
    /** 手機版付費 */
    MOBILE_PAID
}
