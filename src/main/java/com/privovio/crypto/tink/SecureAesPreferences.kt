package com.privovio.crypto.tink

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * SharedPreferences whose keys and values are stored AES-encrypted (Tink, through androidx security's
 * EncryptedSharedPreferences) in the preferences file [keyStoreKey], under the Android KeyStore's master key.
 */
class SecureAesPreferences(
    context: Context,
    keyStoreKey: String
) : SharedPreferences by EncryptedSharedPreferences.create(
    context,
    keyStoreKey,
    MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
)
