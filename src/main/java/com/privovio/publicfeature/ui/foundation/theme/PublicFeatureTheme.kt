/*
 * Builds an app theme by layering a per-brand extension color scheme and Lottie animation resource
 * over Material's colors, typography and shapes. The caller's ThemeType drives both defaults
 * through two lookup functions. The dark-mode-aware brands read the device setting when composed.
 * The chosen scheme and resource are kept in remembered copies, refreshed on every recomposition
 * and published through composition locals to everything inside MaterialTheme. ThemeType does not
 * alter the Material Colors, only the extension scheme and the animation resource.
 */
package com.privovio.publicfeature.ui.foundation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import com.privovio.publicfeature.ui.foundation.theme.app.activeetf.activeETFDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.activeetf.activeETFLightExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.afundbuddy.aFundBuddyExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.chipk.chipKDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.chipk.chipKLottieAnimationResource
import com.privovio.publicfeature.ui.foundation.theme.app.daytradek.dayTradeKDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.disposition.dispositionDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.etfchoice.etfChoiceLightExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.etfchoice.etfChoiceLottieAnimationResource
import com.privovio.publicfeature.ui.foundation.theme.app.findingbroker.findingBrokerDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.futuredaytradek.futureDayTradeDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.indexk.indexKLightExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.mtmchoice.mtmChoiceDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.mtmchoice.mtmChoiceLightExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.newsflash.newsFlashDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.nightmarketmonitor.lightMarketMonitorLightExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.stockgod.stockGodLightExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.supertrend.superTrendDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.usstock.usstockDarkExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.app.valuek.valueKDarkExtensionColorScheme

/**
 * Declares the [ExtensionColorScheme], [Colors], [Typography] and [Shapes]
 * attributes, and a content composable function that uses [MaterialTheme].
 *
 * @param themeType Defines the color scheme to use.
 * @param colors A complete definition of the Material Design color scheme.
 * @param typography A set of text styles to be used as this app's typography model.
 * @param shapes A set of shapes to be used by the components in this app.
 * @param extensionColorScheme Custom define the color scheme to use.
 * @param lottieAnimationResource Custom define the animation resource to use.
 * @param content Content displayed in the theme.
 */
@Composable
fun PublicFeatureTheme(
    themeType: ThemeType = ThemeType.System,
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    shapes: Shapes = MaterialTheme.shapes,
    extensionColorScheme: ExtensionColorScheme = getExtensionColorScheme(themeType),
    lottieAnimationResource: LottieAnimationResource = getLottieAnimationResource(themeType),
    content: @Composable () -> Unit
) {
    // Progressively update the ExtensionColorScheme
    val rememberedExtensionColorScheme = remember { extensionColorScheme.copy() }
    // remember keeps the same copied object across recompositions, so descendants always receive
    // one stable instance; this call pushes the current argument into it each time, otherwise the
    // remembered object would only reflect what copy() produced on first composition.
    rememberedExtensionColorScheme.updateExtensionColorSchemeFrom(extensionColorScheme)

    // Progressively update the LottieAnimationResource
    val rememberedLottieAnimationResource = remember { lottieAnimationResource.copy() }
    // Same pattern as the color scheme: one remembered instance for the composition's lifetime,
    // fed the latest resource on every recomposition.
    rememberedLottieAnimationResource.updateLottieAnimationResourceFrom(lottieAnimationResource)

    // Descendants read these instances through LocalExtensionColorScheme and
    // LocalLottieAnimationResource, and MaterialTheme sits inside the provider so content sees
    // both the locals and the Material values.
    CompositionLocalProvider(
        LocalExtensionColorScheme provides rememberedExtensionColorScheme,
        LocalLottieAnimationResource provides rememberedLottieAnimationResource
    ) {
        // colors, typography and shapes default to the enclosing MaterialTheme's values, so a
        // nested call without overrides inherits the outer Material theme unchanged.
        MaterialTheme(
            colors = colors,
            typography = typography,
            shapes = shapes,
            content = content
        )
    }
}

/**
 * Returns the extension color scheme.
 */
@Composable
private fun getExtensionColorScheme(
    type: ThemeType,
    isSystemInDarkTheme: Boolean = isSystemInDarkTheme()
) = when (type) {
    // System follows the device setting read at composition. For example, with the device in dark
    // mode this yields darkExtensionColorScheme(), and after switching to light mode it yields
    // lightExtensionColorScheme() on recomposition. Because this when is used as an expression
    // without an else, every ThemeType case must appear here, so a new type needs its own branch.
    ThemeType.System -> if (isSystemInDarkTheme) darkExtensionColorScheme() else lightExtensionColorScheme()
    ThemeType.Dark -> darkExtensionColorScheme()
    ThemeType.Light -> lightExtensionColorScheme()
    // Brand types from here on resolve to one fixed scheme regardless of the device setting,
    // except MTMChoice and ActiveETFSystem, which branch on it.
    ThemeType.FindingBroker -> findingBrokerDarkExtensionColorScheme()
    ThemeType.SuperTrend -> superTrendDarkExtensionColorScheme()
    ThemeType.IndexK -> indexKLightExtensionColorScheme()
    ThemeType.NightMarketMonitor -> lightMarketMonitorLightExtensionColorScheme()
    ThemeType.FutureDayTradeK -> futureDayTradeDarkExtensionColorScheme()
    ThemeType.DayTradeK -> dayTradeKDarkExtensionColorScheme()
    // MTMChoice is a brand that switches between its dark and light variants with the device
    // setting.
    ThemeType.MTMChoice -> if (isSystemInDarkTheme) mtmChoiceDarkExtensionColorScheme() else mtmChoiceLightExtensionColorScheme()
    ThemeType.NewsFlash -> newsFlashDarkExtensionColorScheme()
    ThemeType.ValueK -> valueKDarkExtensionColorScheme()
    ThemeType.ETFChoice -> etfChoiceLightExtensionColorScheme()
    ThemeType.ChipK -> chipKDarkExtensionColorScheme()
    ThemeType.AFundBuddy -> aFundBuddyExtensionColorScheme()
    ThemeType.ActiveETFLight -> activeETFLightExtensionColorScheme()
    ThemeType.ActiveETFDark -> activeETFDarkExtensionColorScheme()
    // Picks the same schemes as ActiveETFDark or ActiveETFLight, chosen by the device setting.
    ThemeType.ActiveETFSystem -> if (isSystemInDarkTheme) activeETFDarkExtensionColorScheme() else activeETFLightExtensionColorScheme()
    ThemeType.StockGod -> stockGodLightExtensionColorScheme()
    ThemeType.Disposition -> dispositionDarkExtensionColorScheme()
    ThemeType.UsStock -> usstockDarkExtensionColorScheme()
}

/**
 * Returns the animation resource.
 */
@Composable
private fun getLottieAnimationResource(
    type: ThemeType
) = when (type) {
        // Only ChipK and ETFChoice have dedicated animations, and every other type, including
        // System, Dark and Light, falls back to the common resource. This lookup ignores dark mode
        // entirely.
        ThemeType.ChipK -> chipKLottieAnimationResource()
        ThemeType.ETFChoice -> etfChoiceLottieAnimationResource()
        else -> commonLottieAnimationResource()
    }
