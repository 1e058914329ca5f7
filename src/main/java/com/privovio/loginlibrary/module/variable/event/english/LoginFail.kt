/*
 * English-named counterpart of LoginFailChinese, reported under the name LoginFail.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode

class LoginFail(apiAction: ApiAction, error: ErrorCode) : LoginEvent() {
    override val name: String
        get() = "LoginFail"

    /**
     * The keys mirror the Chinese variant exactly, so both events carry the API action string
     * under API and the ErrorCode constant's name under Error.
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
