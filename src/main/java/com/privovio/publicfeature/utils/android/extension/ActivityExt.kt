/*
 * Extension functions on Activity allow or block screenshots and screen recording by clearing or
 * setting FLAG_SECURE on its window; on Android 13 and above they also switch the recents-screen
 * snapshot to match.
 */
package com.privovio.publicfeature.utils.android.extension

import android.app.Activity
import android.os.Build
import android.view.Window
import android.view.WindowManager

/**
 * 開啟螢幕截圖與錄製
 */
fun Activity.screenshotOn() {
    val window = this.window
    // Acting only when the flag's state differs means repeated calls leave the window and the
    // recents setting untouched.
    if (window.hasFlag(WindowManager.LayoutParams.FLAG_SECURE)) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setRecentsScreenshotEnabled(true)
        }
    }
}

/**
 * 關閉螢幕截圖與錄製
 */
fun Activity.screenshotOff() {
    val window = this.window
    if (!window.hasFlag(WindowManager.LayoutParams.FLAG_SECURE)) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setRecentsScreenshotEnabled(false)
        }
    }
}

/**
 * Masks the window flags with the given bit, e.g. flags 0x6 with flag 0x2 gives 0x2, so it is
 * true.
 */
private fun Window.hasFlag(flag: Int): Boolean = attributes.flags and flag == flag
