/*
 * Holds the phone-entry state: checkMobilePhoneState matches text against the expected pattern and
 * posts Correct or Wrong. The state starts as Wrong, so the next step stays disabled before any
 * input.
 */
package com.privovio.community_white_list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BindCellPhoneViewModel : ViewModel() {

    /**
     * phone number input event
     */
    private val _phoneInputEvent = MutableLiveData<MobilePhoneInputEvent>(MobilePhoneInputEvent.Wrong)
    val phoneInputEvent: LiveData<MobilePhoneInputEvent> = _phoneInputEvent

    /**
     * 電話號碼輸入是否正確
     */
    fun checkMobilePhoneState(content: CharSequence) {
        // Needs the spaced form, so "0912 345 678" matches while "0912345678" does not.
        val isCorrect = "(^09[0-9]{2}\\s[0-9]{3}\\s[0-9]{3})".toRegex().matches(content)
        if (isCorrect) {
            _phoneInputEvent.value = MobilePhoneInputEvent.Correct
        } else {
            _phoneInputEvent.value = MobilePhoneInputEvent.Wrong
        }
    }
}
