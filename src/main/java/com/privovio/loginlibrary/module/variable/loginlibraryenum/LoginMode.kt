/*
 * Sealed Parcelable base for login modes, so a mode can be placed in a Bundle or Intent.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import android.os.Parcelable

sealed class LoginMode : Parcelable
