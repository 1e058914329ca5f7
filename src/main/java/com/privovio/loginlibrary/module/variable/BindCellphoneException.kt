/*
 * Exception carrying an ErrorCode and an optional server message, which also serves as its
 * message.
 */
package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

class BindCellphoneException(
    val eventCode: ErrorCode,
    val serverMessage: String? = null
) : Exception(serverMessage)
