/*
 * Singleton event named EnterRegisterPage. Because it is an object, all callers share one
 * instance.
 */
package com.privovio.loginlibrary.module.variable.event.english

import com.privovio.loginlibrary.module.log.LoginEvent

/**
 * 前往註冊頁
 */
object EnterRegisterPage: LoginEvent() {
    override val name: String
        get() = "EnterRegisterPage"
}
