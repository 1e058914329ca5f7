/*
 * Exercises how LoggerAdapter fans out login analytics events, and the names and parameters that
 * the event builders produce. A listener object records every onLogEvent call into a list and
 * ignores the other callbacks. The first test registers it, logs two events, removes it and logs a
 * third, so only the first two may be recorded. The second test needs no listener and compares
 * Click builders directly. LoggerAdapter is called without an instance, so tearDown removes the
 * listener to keep one registration from carrying into the next test.
 */
package com.privovio.loginlibrary

import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.LoginFail
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginEventLogTest {

    /**
     * Filled only by onLogEvent, in the same order as the logEvent calls.
     */
    private val logged = mutableListOf<LoginEvent>()

    private val listener = object : LoginEventListener {
        override fun onLogChinese(event: LoginChineseEvent) = Unit
        override fun onLogEvent(event: LoginEvent) {
            logged += event
        }
        override fun onStartTimeEvent(event: LoginEvent) = Unit
        override fun onEndTimeEvent(event: LoginEvent) = Unit
    }

    @After
    fun tearDown() = LoggerAdapter.removeListener()

    @Test
    fun registeredListenerGetsEventsWithTheirParameters() {
        LoggerAdapter.registerListener(listener)

        LoggerAdapter.logEvent(Click.register(isSuccessful = false))
        LoggerAdapter.logEvent(LoginFail(ApiAction.CELLPHONE_LOGIN, ErrorCode.WRONG_ACCOUNT_OR_PASSWORD))
        LoggerAdapter.removeListener()
        // Logged after removeListener, so it must not reach the list, which is why two entries are
        // expected.
        LoggerAdapter.logEvent(Click.successUse())

        // Click.register(isSuccessful = false) is named REG_VisitorRegister_click, and its Success
        // parameter holds the string false, not a Boolean.
        assertEquals(listOf("REG_VisitorRegister_click", "LoginFail"), logged.map { it.name })
        assertEquals(mapOf("Success" to "false"), logged[0].parameters.associate { it.key to it.value })
        assertEquals(
            mapOf("API" to "loginbycellphone", "Error" to "WRONG_ACCOUNT_OR_PASSWORD"),
            logged[1].parameters.associate { it.key to it.value }
        )
    }

    @Test
    fun clickEventsTellFlowsApartByParameters() {
        val fromMobile = Click.backToLoginFromMobileForForgotPassword()
        val fromEmail = Click.backToLoginFromEmailForRegistry()

        // Both back-to-login clicks share one event name, so only their From and For parameters
        // tell the mobile forgot-password flow from the email registry flow.
        assertEquals(fromMobile.name, fromEmail.name)
        assertEquals(mapOf("From" to "mobile", "For" to "forgotPassword"), fromMobile.parameters.associate { it.key to it.value })
        assertEquals(mapOf("From" to "email", "For" to "registry"), fromEmail.parameters.associate { it.key to it.value })
        assertTrue(Click.successUse().isLogFirebase())
    }
}
