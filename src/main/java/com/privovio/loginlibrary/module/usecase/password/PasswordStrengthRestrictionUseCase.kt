/*
 * Passes "abc123"; rejects "abcdef" (no digit), "abc12" (five characters) and anything over twenty
 * characters.
 */
package com.privovio.loginlibrary.module.usecase.password

/**
 * 密碼強度檢查：6 到 20 個字元，須同時包含英文字母與數字
 */
class PasswordStrengthRestrictionUseCase {
    operator fun invoke(password: String): Boolean {
        return password.length in 6..20 &&
            password.any { it.isLetter() } &&
            password.any { it.isDigit() }
    }
}
