/*
 * Turns integer codes into login types, and maps a manual login code to its automatic-login type.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class LoginType(val value : Int) {
    DEFAULT(-1), AUTO(1), EMAIL(2), CELLPHONE(3), FACEBOOK_LOGIN(4), LOGOUT(5),
    FACEBOOK_REGISTER(6), AUTO_EMAIL(7), AUTO_FACEBOOK(8), AUTO_CELLPHONE(9),
    TO_REGISTER_CELLPHONE(10), TO_REGISTER_EMAIL(11), GUEST(12), AUTO_GUEST(13),
    GOOGLE_LOGIN(14), GOOGLE_REGISTER(15), AUTO_GOOGLE(16);

    companion object {
        /**
         * DEFAULT is not in this list, so getLoginType(-1) returns DEFAULT only through the
         * fallback.
         */
        private fun getAllLoginType(): List<LoginType> =
                listOf(AUTO, EMAIL, CELLPHONE, FACEBOOK_LOGIN, GUEST, AUTO_GUEST, LOGOUT,
                    FACEBOOK_REGISTER, AUTO_EMAIL, AUTO_FACEBOOK, AUTO_CELLPHONE,
                    TO_REGISTER_CELLPHONE, TO_REGISTER_EMAIL, GOOGLE_LOGIN, GOOGLE_REGISTER,
                    AUTO_GOOGLE)

        /**
         * Unknown codes, e.g. 99, return DEFAULT.
         */
        fun getLoginType(value: Int): LoginType = getAllLoginType().find {

            it.value == value
        } ?: DEFAULT

        /**
         * Takes a raw code, not a LoginType. For example, 2 gives AUTO_EMAIL, and both Facebook
         * codes (4 and 6) give AUTO_FACEBOOK. Any code not listed, including the auto codes
         * themselves, gives AUTO.
         */
        fun getAutoLoginType(value: Int) : LoginType {
            return when (value) {
                EMAIL.value -> AUTO_EMAIL
                CELLPHONE.value -> AUTO_CELLPHONE
                FACEBOOK_REGISTER.value, FACEBOOK_LOGIN.value -> AUTO_FACEBOOK
                GUEST.value -> AUTO_GUEST
                GOOGLE_REGISTER.value, GOOGLE_LOGIN.value -> AUTO_GOOGLE
                else -> AUTO
            }
        }
    }
}
