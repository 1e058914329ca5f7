/*
 * Success result wrapper that carries only the cellphone number.
 */
package com.privovio.loginlibrary.module.variable

data class SuccessData(

    /**
     * 手機號碼
     */
    val cellphone: String
)
