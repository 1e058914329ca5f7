/*
 * Rewrites a local cellphone number into international form, using a country code that always gets
 * a leading plus sign.
 */
package com.privovio.loginlibrary.util

class CellphoneString(
    countryCode : String,
    private val cellphone : String
) {

    private val countryCode by lazy {
        if (countryCode.startsWith("+"))
            countryCode
        else
            "+$countryCode"
    }

    fun value() : String {
        return when{
            // Example: code 886 and 0912345678 give +886912345678; numbers starting with anything
            // else pass through unchanged.
            cellphone.startsWith("09") -> cellphone.replaceFirst("09","${countryCode}9")
            cellphone.startsWith("9") -> cellphone.replaceFirst("9","${countryCode}9")
            else -> cellphone
        }
    }


}
