/*
 * Exception carrying the failed API action and its error code; the message joins both enum
 * constant names.
 */
package com.privovio.loginlibrary.module.variable

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

class LoginErrorException(val eventCode: ErrorCode,
                          val apiAction: ApiAction): Exception("${apiAction.name} is failed, and the reason is ${eventCode.name}")
