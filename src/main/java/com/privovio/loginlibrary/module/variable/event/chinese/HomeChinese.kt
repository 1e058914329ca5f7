/*
 * Parameterless event whose getter returns the same Chinese label on every call.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

/**
 * 進入APP首頁
 */
class HomeChinese : LoginChineseEvent() {
    override val name: String
        get() = "進入APP首頁"
}
