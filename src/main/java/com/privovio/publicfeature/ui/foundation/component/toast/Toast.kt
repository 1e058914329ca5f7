/*
 * Null-safe Context extensions that build and show a short or long Android toast from text or a
 * string resource, returning the shown Toast, or null with nothing shown when the receiver is
 * null.
 */
package com.privovio.publicfeature.ui.foundation.component.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context?.toast(message: CharSequence): Toast? {
    if (this != null) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
        return toast
    }
    return null
}


fun Context?.toast(@StringRes resId: Int): Toast? {
    return if (this != null) {
        // Resolves the resource id through the receiver before building the toast; an unknown id
        // makes getString throw.
        val toast = Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT)
        toast.show()
        toast
    } else {
        null
    }
}

fun Context?.longToast(message: CharSequence): Toast? {
    if (this != null) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
        toast.show()
        return toast
    }
    return null
}


fun Context?.longToast(@StringRes resId: Int): Toast? {
    return if (this != null) {
        val toast = Toast.makeText(this, getString(resId), Toast.LENGTH_LONG)
        toast.show()
        toast
    } else {
        null
    }
}
