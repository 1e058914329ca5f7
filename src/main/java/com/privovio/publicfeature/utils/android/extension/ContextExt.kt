/*
 * Extensions on Context that read this app's version, find the Activity behind wrapped contexts,
 * and open an app's store listing. Version lookups turn a missing-package error into a fixed
 * fallback, and the store opener tries a market: link before the web listing.
 */
package com.privovio.publicfeature.utils.android.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

/**
 * 取得 App Version Code
 *
 * @receiver Context
 * @return versionCode，找不到套件時回傳 1
 */
fun Context.getAppVersion(): Long {
    return try {
        val pi = this.packageManager.getPackageInfo(this.packageName, 0)
        // Android P (API 28) added longVersionCode, while older releases only expose the int
        // versionCode, which is widened here to Long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pi.longVersionCode
        } else {
            pi.versionCode.toLong()
        }
    } catch (e: PackageManager.NameNotFoundException) {
        1L
    }
}

/**
 * 取得 App Version Name
 *
 * @receiver Context
 * @return versionName
 */
fun Context.getAppVersionName(): String {
    return try {
        val pi = packageManager.getPackageInfo(packageName, 0)
        // A null versionName gives an empty string, unlike the "Unknown" returned when the lookup
        // fails.
        pi.versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        "Unknown"
    }
}

/**
 * 從 Context 取 Activity
 */
fun Context.getActivityOrNull(): Activity? {
    var ctx = this
    // Each wrapper is unwrapped through baseContext, and a context that is neither an Activity nor
    // a wrapper ends the walk with null.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}
/**
 * 開啟 google play store
 *
 * @receiver Context
 * @param applicationId
 * @param error 沒有可開啟的應用程式時呼叫
 */
fun Context.openPlayStore(applicationId: String, error: (() -> Unit)? = null) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=$applicationId")
    )
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        val intent2 =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
            )
        // error runs only when no installed app handles either the market: link or the https link.
        if (intent2.resolveActivity(packageManager) != null) {
            startActivity(intent2)
        } else {
            error?.invoke()
        }
    }
}
