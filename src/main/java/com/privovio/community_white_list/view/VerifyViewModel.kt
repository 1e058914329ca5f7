/*
 * Drives the phone-binding verification flow for a screen. bindPhone asks the bind use case to
 * send a code and, on success, counts the resend interval down once per second, publishing each
 * remaining second and then a timeout event. sendVerifyCode submits the entered code, maps server
 * errors to wrong-code events through VerifyError, and on a true result publishes Success and
 * records the binding in the white-list parameter. Input validity, events and the countdown are
 * exposed as read-only LiveData backed by private mutable fields, all set through value on the
 * coroutine scope tied to the ViewModel.
 */
package com.privovio.community_white_list.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.community_white_list.data.WhiteListParameter
import com.privovio.community_white_list.model.VerifyError
import com.privovio.community_white_list.usecase.BindCellphoneUseCase
import com.privovio.community_white_list.usecase.SendVerifyCodeUseCase
import com.privovio.community_white_list.usecase.VerifyEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerifyViewModel(
    private val bindCellphoneUseCase: BindCellphoneUseCase,
    private val sendVerifyCodeUseCase: SendVerifyCodeUseCase,
    private val whiteListParam : WhiteListParameter
) : ViewModel() {

    /**
     * Starts as Wrong, so the input counts as invalid before any text arrives.
     */
    private val _phoneInputEvent =
        MutableLiveData<MobilePhoneInputEvent>(MobilePhoneInputEvent.Wrong)
    val phoneInputEvent: LiveData<MobilePhoneInputEvent>
        get() = _phoneInputEvent

    private val _verifyEvent = MutableLiveData<VerifyEvent>()
    val verifyEvent: LiveData<VerifyEvent>
        get() = _verifyEvent

    private val _verifyResendRemainingSec = MutableLiveData<Int>()
    val verifyResendRemainingSec: LiveData<Int>
        get() = _verifyResendRemainingSec


    /**
     * Only emptiness is checked, so any non-empty string, such as "1", yields Correct.
     */
    fun updatePhoneInputEvent(verifyCode: String) {
        if (verifyCode.isEmpty()) {
            _phoneInputEvent.value = MobilePhoneInputEvent.Wrong
            return
        }
        _phoneInputEvent.value = MobilePhoneInputEvent.Correct
    }

    /**
     * counting down valid time
     * every second subtract one
     *
     * @param remainingSec reciprocal time
     */
    private fun reciprocal(remainingSec: Int) {
        // Launched in viewModelScope, so the countdown is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            countSec(remainingSec)
        }
    }

    /**
     * publishes the remaining seconds and reports a timeout when it reaches zero
     *
     * @param remainingSec remaining time
     */
    private suspend fun countSec(remainingSec: Int) {
        // For a start of 3, this publishes 3, 2, 1 and 0 one second apart, then sends
        // VerifyTimeOut about three seconds after the start.
        _verifyResendRemainingSec.value = remainingSec
        if (remainingSec == 0) {
            _verifyEvent.value = VerifyEvent.VerifyTimeOut
        } else {
            delay(1000)
            countSec(remainingSec - 1)
        }
    }

    fun bindPhone(phoneNumber: String) {
        viewModelScope.launch {
            val result = bindCellphoneUseCase(phoneNumber)
            // let yields Unit, which is non-null, so the countdown after the elvis starts only
            // when binding succeeded; a server error shows its message, any other failure a
            // timeout so a new attempt can be made.
            result.exceptionOrNull()?.let { throwable ->
                _verifyEvent.value = if (throwable is ServerException) {
                    VerifyEvent.WrongVerifyCode(VerifyError.getErrorByCode(throwable.code))
                } else {
                    VerifyEvent.VerifyTimeOut
                }
            } ?: reciprocal(result.getOrThrow().verifyCodeResendInterval)
        }
    }

    fun sendVerifyCode(phoneNumber: String, verifyCode: String) = viewModelScope.launch {
        val result = sendVerifyCodeUseCase(phoneNumber, verifyCode)
        result.exceptionOrNull()?.let { throwable ->
            when (throwable) {
                is ServerException -> {
                    _verifyEvent.value =
                        VerifyEvent.WrongVerifyCode(VerifyError.getErrorByCode(throwable.code))
                }
            }
        } ?: run {
            // This is reached only when the result holds no exception, so getOrThrow cannot throw
            // here. A false result publishes nothing.
            if (result.getOrThrow()) {
                _verifyEvent.value = VerifyEvent.Success
                // Active observers react to Success during the value assignment above, before this
                // flag is stored.
                whiteListParam.setBindCellPhone(true)
            }
        }
    }
}
