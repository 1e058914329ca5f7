/*
 * Adds Context helpers for resource lookup and for handing work to other apps. These cover compat
 * drawable and color lookups, an inflater, launchers for a web page, a share sheet and the phone
 * dialer, and a biometric capability check. redirectUrl reads its toolbar color through
 * getCompatColor.
 */
package com.privovio.publicfeature.order.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.biometric.BiometricManager
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.privovio.browser.CustomTabActivityHelper
import com.privovio.browser.DefaultLinkFallback
import com.privovio.publicfeature.order.R

fun Context.getCompatDrawable(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

fun Context.getCompatColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * Inside an Activity, Kotlin resolves layoutInflater to the Activity's own member getter, so this
 * extension only takes effect on other Context types.
 */
val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Context.redirectUrl(url: String) {
    try {
        // Builds a Custom Tab that shows the page title and tints its toolbar with
        // order_color_333333.
        val customTabsIntent = CustomTabsIntent
            .Builder()
            .setShowTitle(true)
            .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(getCompatColor(R.color.order_color_333333)).build())
            .build()

        CustomTabActivityHelper.openCustomTab(
            this,
            customTabsIntent,
            Uri.parse(url),
            DefaultLinkFallback()
        )
    } catch (e: ActivityNotFoundException) {
        // If no activity can take the Custom Tab launch, the URL is retried as a plain ACTION_VIEW
        // intent, so any app that handles the link can open it.
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        startActivity(intent)
    }
}

/**
 *
 * 裝置是否支援生物辨識
 * */
fun Context.isDeviceSupportBiometric(): Boolean {
    val biometricManager = BiometricManager.from(this)

    // BIOMETRIC_WEAK also accepts strong biometrics. Every status other than BIOMETRIC_SUCCESS,
    // such as no hardware or nothing enrolled, gives false.
    return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
        BiometricManager.BIOMETRIC_SUCCESS -> {
            true
        }
        else -> false
    }
}

/**
 * 轉導到分享功能
 * @param title 選擇器的標題
 * @param text 分享的文字
 */
fun Context.redirectShare(title: String, text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    // The chooser shows the given title and lists the apps that accept plain text.
    startActivity(Intent.createChooser(intent, title))
}

fun Context.makeSystemTelephoneCall(phoneNumber: String) {
    // ACTION_DIAL only opens the dialer with the number filled in. The user places the call, so no
    // call permission is needed.
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:${phoneNumber}")
    this.startActivity(intent)
}
