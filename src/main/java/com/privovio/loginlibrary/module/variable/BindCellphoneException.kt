/*
 * Exception carrying an EventCode and an optional server message, which also serves as its
 * message.
 */
package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

class BindCellphoneException(
    val eventCode: EventCode,
    val serverMessage: String? = null
) : Exception(serverMessage)
