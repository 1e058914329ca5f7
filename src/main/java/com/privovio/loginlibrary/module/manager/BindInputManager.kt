/*
 * Validates the cellphone-binding form in three ways: the account must pass isPhone, the password
 * must pass the injected strength use case, and both password entries must match exactly.
 * checkCellphoneInput collects the three booleans into one BindCellphoneCheckInputResult instead
 * of throwing, so every check runs even when an earlier one fails.
 */
package com.privovio.loginlibrary.module.manager

import com.privovio.loginlibrary.extension.isPhone
import com.privovio.loginlibrary.module.usecase.password.PasswordStrengthRestrictionUseCase
import com.privovio.loginlibrary.module.variable.BindCellphoneCheckInputResult

class BindInputManager(
    private val passwordStrengthRestrictionUseCase: PasswordStrengthRestrictionUseCase = PasswordStrengthRestrictionUseCase()
) {
    /**
     * 檢查輸入
     *
     * @param account 電話號碼，範例:+886 912345678
     * @param password 密碼
     * @param passwordAgain 再次密碼
     * @return 輸入檢查結果 [BindCellphoneCheckInputResult]
     */
    fun checkCellphoneInput(
        account: String,
        password: String,
        passwordAgain: String,
    ): BindCellphoneCheckInputResult {
        val isCellphonePass = account.isPhone()
        val pair = checkPasswordAndAgain(
            password = password,
            passwordAgain = passwordAgain
        )
        return BindCellphoneCheckInputResult(
            isAccountOk = isCellphonePass,
            isPasswordOk = pair.first,
            isPasswordSameAgain = pair.second
        )
    }

    /**
     * 檢查密碼與再次密碼
     *
     * @param password 密碼
     * @param passwordAgain 再次密碼
     * @return first: 密碼是否通過強度檢查, second: 密碼與再次密碼是否一致
     */
    private fun checkPasswordAndAgain(password: String, passwordAgain: String): Pair<Boolean, Boolean> {
        // Equality is exact and case-sensitive, so a trailing space in one entry makes second
        // false; strength is checked on the first entry only.
        return passwordStrengthRestrictionUseCase(
            password = password
        ) to (password == passwordAgain)
    }
}
