/*
 * Callbacks a host app implements to receive login events, including where timed events start and
 * end.
 */
package com.privovio.loginlibrary.module.log

import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent

interface LoginEventListener {
    fun onLogChinese(event: LoginChineseEvent)
    fun onLogEvent(event: LoginEvent)
    fun onStartTimeEvent(event:LoginEvent)
    fun onEndTimeEvent(event:LoginEvent)
}
