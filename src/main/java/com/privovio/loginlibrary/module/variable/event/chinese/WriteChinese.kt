/*
 * Input event named by its target label. The companion's only factory, phoneNumber, wraps
 * PHONE_NUMBER, and the constructor also accepts any other string.
 */
package com.privovio.loginlibrary.module.variable.event.chinese

import kotlin.jvm.JvmStatic

class WriteChinese(private val target: String): LoginChineseEvent() {
    override val name: String
        get() = target

    companion object {
        private const val PHONE_NUMBER = "填入手機號碼"

        @JvmStatic
        fun phoneNumber(): WriteChinese {
            return WriteChinese(PHONE_NUMBER)
        }
    }
}
