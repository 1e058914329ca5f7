/*
 * Login-failure event with a fixed Chinese name that records which API call failed and which error
 * occurred.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

class LoginFailChinese(apiAction: ApiAction, error: ErrorCode) : LoginChineseEvent() {
    override val name: String
        get() = "登入失敗"

    /**
     * Parameters are set once, at construction: the key API holds apiAction.getAction(), and the
     * key Error holds the name of the ErrorCode constant.
     */
    init {
        setParameters(
            API_ACTION to apiAction.getAction(),
            ERROR_ACTION to error.name
        )
    }

    companion object {
        private const val API_ACTION = "API"
        private const val ERROR_ACTION = "Error"
    }
}
