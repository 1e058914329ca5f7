/*
 * Parcelable launch parameters for visitor binding: an app id plus register and verify-code style
 * settings, each defaulting to the result of an unconfigured Builder's build().
 */
package com.privovio.loginlibrary.module.variable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.privovio.loginlibrary.module.style.VisitRegisterVerifyCodeStyleSetting
import com.privovio.loginlibrary.module.style.VisitRegisterStyleSetting

@Parcelize
data class VisitBindUseParam(
    val appId: Int,
    val visitRegisterStyleSetting: VisitRegisterStyleSetting = VisitRegisterStyleSetting.Builder().build(),
    val verifyCodeStyleSetting: VisitRegisterVerifyCodeStyleSetting = VisitRegisterVerifyCodeStyleSetting.Builder().build()
): Parcelable
