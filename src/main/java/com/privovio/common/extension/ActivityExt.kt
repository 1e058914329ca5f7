/*
 * Extension functions that switch an activity to edge-to-edge layout and set the icon appearance
 * of the system bars. setSystemBars applies one flag to both bars.
 */
package com.privovio.common.extension

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 設定Status bar icon color
 */
fun Activity.setStatusBar(dark: Boolean = true) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
    // true selects the light appearance, which draws dark icons for a light background.
    windowInsetsController.isAppearanceLightStatusBars = dark
}

/**
 * 設定Navigation bar icon color
 */
fun Activity.setNavigationBar(dark: Boolean = false) {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
    windowInsetsController.isAppearanceLightNavigationBars = dark
}

/**
 * 設定system icon color
 */
fun Activity.setSystemBars(dark: Boolean = false) {
    setStatusBar(dark)
    setNavigationBar(dark)
}
