/*
 * Holds the latest received one-time SMS code as an event that observers read through the
 * read-only smsCode view, while receiveSmsCode sets each code from a coroutine in viewModelScope.
 */
package com.privovio.loginlibrary.view.visitbind.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import kotlinx.coroutines.launch

class SmsViewModel : ViewModel() {

    private val _smsCode: MutableEvent<String> by lazy {
        MutableEvent(null)
    }
    val smsCode: Event<String>
        get() = _smsCode

    fun receiveSmsCode(oneTimeCode: String) {
        // The assignment runs inside viewModelScope, so it does not run once the model has been
        // cleared.
        viewModelScope.launch {
            _smsCode.value = oneTimeCode
        }
    }
}
