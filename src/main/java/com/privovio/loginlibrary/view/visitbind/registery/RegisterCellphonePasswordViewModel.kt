/*
 * Converts a guest account to a cellphone account with an SMS code and a new password through
 * BindCellphoneRepository, then saves the credentials and login types in shared preferences.
 * convertGuestBySms runs the repository call in viewModelScope. A true result logs a successful
 * register click, updates preferences and emits registerSuccess. A false result, or a
 * BindCellphoneException, goes through setError, which logs a failed click and emits error. Any
 * other failure type emits nothing and logs nothing.
 */
package com.privovio.loginlibrary.view.visitbind.registery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.repository.BindCellphoneRepository
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import kotlinx.coroutines.launch

/**
 * 訪客身份綁定手機的view model
 */
class RegisterCellphonePasswordViewModel(
    private val sharedPreferences: LoginLibrarySharedPreferenceManager,
    private val repository: BindCellphoneRepository
) : ViewModel() {

    /**
     * 顯示錯誤
     */
    private val _error: MutableEvent<BindCellphoneException> by lazy {
        MutableEvent(null)
    }
    val error: Event<BindCellphoneException>
        get() = _error

    /**
     * 註冊成功
     */
    private val _registerSuccess: MutableEvent<Pair<Boolean, String>> by lazy {
        MutableEvent(null)
    }
    val registerSuccess: Event<Pair<Boolean, String>>
        get() = _registerSuccess

    /**
     * Preferences are written only when the repository reports true, and they are written before
     * registerSuccess fires, so observers find the new account already saved.
     */
    fun convertGuestBySms(
        smsCode: String,
        newPassword: String,
        countryCode: String,
        cellphone: String,
    ) {
        viewModelScope.launch {
            repository.convertGuestBySms(
                countryCode = countryCode,
                cellphone = cellphone,
                verifyCode = smsCode,
                password = newPassword
            ).onSuccess {
                if (it) {
                    Click.register(isSuccessful = true).let {
                        LoggerAdapter.logEvent(it)
                    }
                    // The user pair and the guest pair of credentials both get the same cellphone
                    // and password.
                    sharedPreferences.userAccount = cellphone
                    sharedPreferences.userPassword = newPassword
                    sharedPreferences.guestAccount = cellphone
                    sharedPreferences.guestPassword = newPassword
                    sharedPreferences.nowLoginType = LoginType.AUTO_CELLPHONE
                    sharedPreferences.latestLoginType = LoginType.CELLPHONE
                    sharedPreferences.showUid = ""
                    sharedPreferences.showAccount = cellphone
                    // The pair carries true and the new password, for example (true, "abc123")
                    // after registering with password abc123.
                    _registerSuccess.value = Pair(true, newPassword)
                } else {
                    // A false result from the repository becomes a REGISTER_FAILED error.
                    setError(BindCellphoneException(ErrorCode.REGISTER_FAILED))
                }
            }.onFailure {
                // Only a BindCellphoneException reaches the error event, and any other throwable
                // is dropped without a failed-click log.
                if (it is BindCellphoneException) {
                    setError(it)
                }
            }
        }
    }

    /**
     * 設定顯示錯誤
     */
    private fun setError(exception: BindCellphoneException) {
        // Every error path logs a failed register click before it emits the exception.
        Click.register(isSuccessful = false).let {
            LoggerAdapter.logEvent(it)
        }
        _error.value = exception
    }
}
