/*
 * Translates the app's appearance setting into AppCompatDelegate night-mode values.
 */
package com.privovio.publicfeature.feature.common.extension

import androidx.appcompat.app.AppCompatDelegate
import com.privovio.publicfeature.domain.usecase.appearance.data.AppearanceMode

/**
 * [AppearanceMode] → [AppCompatDelegate] night mode 常數
 *
 * Light=1, Dark=2, System=-1（等於 [AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM]）。
 */
internal fun AppearanceMode.toAppCompatNightMode(): Int {
    // There is no else branch, so this when must cover every AppearanceMode, and a new mode won't
    // compile until it is mapped here.
    return when (this) {
        AppearanceMode.System -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        AppearanceMode.Light -> AppCompatDelegate.MODE_NIGHT_NO
        AppearanceMode.Dark -> AppCompatDelegate.MODE_NIGHT_YES
    }
}
