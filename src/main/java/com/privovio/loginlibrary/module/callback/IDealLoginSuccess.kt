package com.privovio.loginlibrary.module.callback

import android.content.Context
import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo

/**
 * What the host app does once a member has logged in. Parcelable, so the login screen receives it
 * in its intent and calls it with its own context.
 */
interface IDealLoginSuccess : Parcelable {
    /**
     * @param context the login screen
     * @param loginResultInfo the member's profile, the way of login and the member's authorizations
     */
    fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo)
}
