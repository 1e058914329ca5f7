/*
 * Parameterless event whose name getter returns one constant Chinese label on every call.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 完成手機驗證
 */
class VerifyChinese : LoginChineseEvent() {
    override val name: String
        get() = "完成手機驗證"
}
