/*
 * Persists one integer in a private preferences file, opened lazily from the application context
 * on first access; each read and write goes straight to SharedPreferences with no cached copy.
 */
package com.privovio.publicfeature.order.local

import android.content.Context
import android.content.SharedPreferences

class OrderSharedPreferences(
    context: Context
) {

    private val sharedPreferences: SharedPreferences by lazy {
        context.applicationContext.getSharedPreferences(
            FILE_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Reads -1 until a value has been stored, so callers can tell an unset value from a stored 0.
     */
    var lastStayBrokerageValue: Int
        get() = sharedPreferences.getIntData(LAST_STAY_BROKERAGE_VALUE, -1)
        set(value) = sharedPreferences.setIntData(LAST_STAY_BROKERAGE_VALUE, value)

    private fun SharedPreferences.getIntData(
        key: String,
        defaultValue: Int = 0
    ): Int {
        return getInt(key, defaultValue)
    }

    private fun SharedPreferences.setIntData(
        key: String,
        value: Int
    ) {
        // apply() updates the in-memory map at once and writes to disk in the background.
        edit().putInt(key, value).apply()
    }

    companion object {
        private const val FILE_NAME = "order_sp"
        private const val LAST_STAY_BROKERAGE_VALUE = "last_stay_brokerage_value"
    }
}
