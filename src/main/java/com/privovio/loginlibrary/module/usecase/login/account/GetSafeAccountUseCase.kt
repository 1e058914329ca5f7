/*
 * Masks an account for display. For an email, the first and last characters before the @ stay and
 * stars fill the middle. For a phone, the first four characters stay and the rest become stars.
 * Any other account passes through unchanged, and any exception becomes a failed Result.
 */
package com.privovio.loginlibrary.module.usecase.login.account

import com.privovio.loginlibrary.util.Tools

/**
 * 取得安全帳號密碼，藉由部分星號隱藏，不讓使用者一眼就看明碼
 * e.g. 帳號輸入的是 user1234@example.com
 *      輸出會變 u******4@example.com
 *
 * 帳號輸入 0912345678
 * 輸出會變 0912******
 */
class GetSafeAccountUseCase {

    operator fun invoke(account: String): Result<String> {
        return try {
            var safeAccount = account
            if (Tools.isEmail(safeAccount)) {
                // The greedy first group backtracks only as far as the last @ that has text after
                // it, so the suffix starts at that @.
                val emailGroupValues = Regex("(.*)(@.+)").find(account)?.groupValues
                var emailPrefix = emailGroupValues?.getOrNull(1) ?: ""
                val emailSuffix = emailGroupValues?.getOrNull(2) ?: ""

                // The suffix is appended here as well, so emailPrefix ends up holding the whole
                // masked email; a two-character prefix such as "ab" becomes "a*" plus the suffix.
                emailPrefix = if (emailPrefix.length > 2) {
                    StringBuilder()
                        .apply {
                            append(emailPrefix.first())
                            repeat(emailPrefix.length - 2) {
                                append("*")
                            }
                            append(emailPrefix.last())
                            append(emailSuffix)
                        }
                        .toString()
                } else if (emailPrefix.length == 2) {
                    "${emailPrefix.first()}*$emailSuffix"
                } else {
                    // A prefix of one character or none cannot be masked, so the original account
                    // is kept.
                    account
                }

                safeAccount = emailPrefix
            } else if (Tools.isPhone(safeAccount)) {
                val secretCellphoneFront = safeAccount.take(4)
                // Example: 0912345678 gives a count of 6, producing 0912******; accounts of four
                // characters or fewer get no stars.
                val secretCellphoneCount = safeAccount.length - 4

                val secretCellphone = StringBuilder().apply {
                    append(secretCellphoneFront)

                    if (secretCellphoneCount > 0) {
                        repeat(secretCellphoneCount) {
                            append("*")
                        }
                    }
                }.toString()

                safeAccount = secretCellphone
            }
            Result.success(safeAccount)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
