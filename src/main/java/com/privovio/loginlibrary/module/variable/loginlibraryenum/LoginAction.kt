/*
 * Maps stored integer codes back to login actions.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class LoginAction(val value : Int) {
    AUTO_LOGIN(1), DEFAULT(0), LOGOUT(2), TO_REGISTER_EMAIL(3),
    TO_REGISTER_CELLPHONE(4), FB_NORMAL_LOGIN(5), TO_LOGIN(6);

    companion object {
        /**
         * Scans values() one by one, so a code that matches no entry (e.g. 9) returns DEFAULT (0)
         * instead of throwing.
         */
        fun fromInt(value: Int): LoginAction {
            values().forEach {
                if (value == it.value) {
                    return it
                }
            }
            return DEFAULT
        }
    }
}
