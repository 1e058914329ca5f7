/*
 * Bundle readers take the value's class from the reified T, so callers pass only a key and get a
 * nullable result.
 */
package com.privovio.publicfeature.utils.android.extension

import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.BundleCompat

import java.io.Serializable

/**
 * 抓取不到值或發生 BadParcelableException 時回傳 null
 */
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? {
    return try {
        BundleCompat.getParcelable(this, key, T::class.java)
    } catch (e: BadParcelableException) {
        null
    }
}

inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? {
    return BundleCompat.getParcelableArrayList(this, key, T::class.java)
}

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? {
    // Android 13 adds a class-checked getSerializable; older versions use the untyped call, where
    // the safe cast yields null for a wrong type instead of throwing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION") getSerializable(key) as? T
    }
}
