/*
 * Requests a bind-cellphone verify code for a country code and phone number. It exposes the
 * loading state, the returned VerifyData for the next step, and BindCellphoneException errors as
 * events. nextStep sets isLoading to true before it launches the repository call, and both result
 * branches reset it to false before they emit data or an error.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.VerifyData
import kotlinx.coroutines.launch

/**
 * 訪客身份綁定手機的view model
 */
class RegisterCellphoneViewModel(
    private val repository: BindCellphoneRepository
) : ViewModel() {

    /**
     * 顯示錯誤
     */
    private val _error: MutableEvent<BindCellphoneException> by lazy {
        MutableEvent(null)
    }
    /**
     * The property is assigned once at construction, so reading _error here initializes the lazy
     * backing event at once.
     */
    val error: Event<BindCellphoneException> = _error

    /**
     * 進入下一步綁定手機
     */
    private val _verifyData: MutableEvent<VerifyData> by lazy {
        MutableEvent(null)
    }
    val verifyData: Event<VerifyData> = _verifyData

    /**
     * loading狀態
     */
    private val _isLoading: MutableEvent<Boolean> by lazy {
        MutableEvent(null)
    }
    val isLoading: Event<Boolean>
        get() = _isLoading

    /**
     * 點擊下一步
     */
    fun nextStep(
        countryCode: String,
        cellphone: String
    ) {
        // Loading is set synchronously, before the coroutine starts, so observers see it right
        // away.
        _isLoading.value = true
        viewModelScope.launch {
            repository.getBindCellphoneVerifyCode(
                countryCode = countryCode,
                cellphone = cellphone
            ).onSuccess {
                _isLoading.value = false
                _verifyData.value = it
            }.onFailure {
                _isLoading.value = false
                // A failure of any other type still clears loading but emits no error.
                if (it is BindCellphoneException) {
                    _error.value = it
                }
            }
        }
    }
}
