/*
 * Keeps an identity number and a password in preferences chosen once at construction: the
 * encrypted file when it can be created, otherwise a plain private one. Both properties and
 * clear() act only on the file chosen, so values written to one file are not seen by a later
 * instance that ends up with the other.
 */
package com.privovio.publicfeature.order.local

import android.content.Context
import android.content.SharedPreferences
import com.privovio.publicfeature.datacenter.extension.createEncryptSharedPreferences

class PocketSecuritySharedPreferences(
    context: Context
) {

    private val sharedPreferences: SharedPreferences = createSharedPreferences(context)

    /**
     * Reads "" when nothing is stored; the !! holds because a non-null default is passed to
     * getString.
     */
    var idNumber: String
        get() = sharedPreferences.getString(IDENTITY_CARD_NUMBER, "")!!
        set(value) = sharedPreferences.edit().putString(IDENTITY_CARD_NUMBER, value).apply()

    var password: String
        get() = sharedPreferences.getString(PASSWORD, "")!!
        set(value) = sharedPreferences.edit().putString(PASSWORD, value).apply()

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Uses the encrypted preferences when they can be created, otherwise a plain fallback file.
     */
    private fun createSharedPreferences(context: Context): SharedPreferences {
        return context.createEncryptSharedPreferences(FILE_NAME)
            ?: context.getSharedPreferences(FALLBACK_FILE_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val FILE_NAME = "pocket_security_sp"
        private const val FALLBACK_FILE_NAME = "pocket_security_fallback_sp"
        private const val IDENTITY_CARD_NUMBER = "id_card_number"
        private const val PASSWORD = "password"
    }
}
