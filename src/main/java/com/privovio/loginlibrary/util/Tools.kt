package com.privovio.loginlibrary.util

/**
 * Account format checks shared by the login screens.
 */
object Tools {
    private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

    /** An optional "+country code" and space, then 6 to 15 digits, e.g. 0912345678 or +886 912345678. */
    private val PHONE = Regex("^(\\+\\d{1,4} ?)?\\d{6,15}$")

    @JvmStatic
    fun isEmail(account: String): Boolean = EMAIL.matches(account)

    @JvmStatic
    fun isPhone(account: String): Boolean = PHONE.matches(account)
}
