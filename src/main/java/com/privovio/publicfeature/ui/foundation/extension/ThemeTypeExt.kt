/*
 * Maps each ThemeType to a light or dark appearance and applies it to a window: system-bar icon
 * contrast, window or view background, and the AppCompat default night mode. The bar and
 * background helpers all read isAppearanceLightTheme, so changing a case there changes every one
 * of them. setDefaultNightMode keeps a separate table. Both whens are exhaustive, so a new
 * ThemeType value needs a case in each.
 */
package com.privovio.publicfeature.ui.foundation.extension

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.isSystemInLightTheme

/**
 * Whether system is light color scheme.
 *
 * @param window used to read the system theme for theme types that follow the system.
 */
fun ThemeType.isAppearanceLightTheme(window: Window): Boolean {
    // Only MTMChoice, System and ActiveETFSystem read the device configuration through the
    // window's context, so their result depends on when the call happens; every other case is
    // fixed.
    return when (this) {
        ThemeType.ChipK -> false
        ThemeType.Dark -> false
        ThemeType.DayTradeK -> false
        ThemeType.ETFChoice -> true
        ThemeType.FindingBroker -> false
        ThemeType.FutureDayTradeK -> false
        ThemeType.IndexK -> true
        ThemeType.Light -> true
        ThemeType.MTMChoice -> window.context.resources.isSystemInLightTheme()
        ThemeType.NewsFlash -> false
        ThemeType.NightMarketMonitor -> true
        ThemeType.SuperTrend -> false
        ThemeType.System -> window.context.resources.isSystemInLightTheme()
        ThemeType.ValueK -> false
        ThemeType.AFundBuddy -> true
        ThemeType.ActiveETFLight -> true
        ThemeType.ActiveETFDark -> false
        ThemeType.ActiveETFSystem -> window.context.resources.isSystemInLightTheme()
        ThemeType.StockGod -> true
        ThemeType.Disposition -> false
        ThemeType.UsStock -> false
    }
}

/**
 * Base on theme type to set light or dark mode for status bar and navigation bar.
 */
fun Window.setAppearanceLightByThemeType(themeType: ThemeType) {
    // One boolean drives both bars, so status and navigation bar icons share the same contrast;
    // true requests dark icons for a light background.
    val isAppearanceLightTheme = themeType.isAppearanceLightTheme(window = this)
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    windowInsetsController.isAppearanceLightStatusBars = isAppearanceLightTheme
    windowInsetsController.isAppearanceLightNavigationBars = isAppearanceLightTheme
}

/**
 * customBackgroundColor goes to Context.getColor, so it must be a color resource id, not a packed
 * ARGB int; a packed value fails the resource lookup.
 */
fun Window.setBackgroundColorByThemeType(
    themeType: ThemeType,
    customBackgroundColor: Int? = null,
) {
    val backgroundColor = when (customBackgroundColor) {
        null -> {
            val colorResId = when {
                // With no custom resource, the choice between the ffffff and 000000 resources
                // comes from isAppearanceLightTheme, so system-following types pick their color at
                // call time.
                themeType.isAppearanceLightTheme(window = this) -> R.color.public_feature_ui_color_ffffff
                else -> R.color.public_feature_ui_color_000000
            }
            context.getColor(colorResId)
        }
        else -> context.getColor(customBackgroundColor)
    }
    // Window takes a drawable rather than a color int for its background, hence the ColorDrawable
    // wrapper.
    this.setBackgroundDrawable(ColorDrawable(backgroundColor))
}

/**
 * 根據 ThemeType 來決定要 follow system 還是 不管系統是 light 還是 dark 都用 light or dark theme.
 */
fun ThemeType.setDefaultNightMode() {
    // Unlike isAppearanceLightTheme, this table pins MTMChoice to MODE_NIGHT_NO; only System and
    // ActiveETFSystem follow the system here.
    val mode = when (this) {
        ThemeType.ChipK -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.Dark -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.DayTradeK -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.ETFChoice -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.FindingBroker -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.FutureDayTradeK -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.IndexK -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.Light -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.MTMChoice -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.NewsFlash -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.NightMarketMonitor -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.SuperTrend -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.System -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        ThemeType.ValueK -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.AFundBuddy -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.ActiveETFLight -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.ActiveETFDark -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.ActiveETFSystem -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        ThemeType.StockGod -> AppCompatDelegate.MODE_NIGHT_NO
        ThemeType.Disposition -> AppCompatDelegate.MODE_NIGHT_YES
        ThemeType.UsStock -> AppCompatDelegate.MODE_NIGHT_YES
    }
    // AppCompat applies this mode process-wide and may recreate running activities whose night
    // mode changes.
    AppCompatDelegate.setDefaultNightMode(mode)
}

/**
 * 設置背景顏色依照主題.
 *
 * @param window which activity window, used to check whether the theme is light.
 * @param themeType The theme type.
 * @param customBackgroundColor developer could set custom background color if u do not want system background color.
 */
fun View.setBackgroundByThemeType(
    window: Window,
    themeType: ThemeType,
    customBackgroundColor: Int? = null,
) {
    // As in the Window variant, customBackgroundColor is passed to setBackgroundResource, so it is
    // a resource id, not a color int.
    when (customBackgroundColor) {
        null -> when {
            themeType.isAppearanceLightTheme(window) -> setBackgroundResource(R.color.public_feature_ui_color_ffffff)
            else -> setBackgroundResource(R.color.public_feature_ui_color_000000)
        }
        else -> setBackgroundResource(customBackgroundColor)
    }
}
