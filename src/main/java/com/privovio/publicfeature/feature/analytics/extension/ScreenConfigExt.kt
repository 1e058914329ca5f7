/*
 * Collects window size, density, font scale, fold posture and multi-window state into one
 * ScreenConfig.Detected event, with every value turned into a string. Each reader wraps its
 * platform call in runCatching and returns null on any exception. The orSourceUnavailable helpers
 * then turn null into "source_unavailable", so one failing signal never blocks the others.
 * logScreenConfigDetected only forwards an event that is already built.
 */
package com.privovio.publicfeature.feature.analytics.extension

import android.app.Activity
import android.app.Application
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetricsCalculator
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.ScreenConfig
import com.privovio.publicfeature.feature.analytics.model.window.FoldingPosture
import com.privovio.publicfeature.feature.analytics.model.window.ScreenOrientation
import com.privovio.publicfeature.feature.analytics.model.window.WindowGeometry
import com.privovio.publicfeature.feature.analytics.model.window.mapFoldingPosture
import com.privovio.publicfeature.feature.analytics.model.window.mapWindowGeometry

/**
 * Builds the detected screen configuration; any signal that cannot be read is reported as "source_unavailable".
 */
internal fun buildScreenConfigDetected(
    activity: Activity,
    application: Application,
    windowLayoutInfo: WindowLayoutInfo?,
): ScreenConfig.Detected {
    // Geometry is read once and feeds width, height, dpi and orientation, so if it fails, all four
    // fields become "source_unavailable" together.
    val geometry = readWindowGeometry(activity)
    val foldingPosture = readFoldingPosture(windowLayoutInfo)
    val isInMultiWindow = readIsMultiWindow(activity)
    // Width comes from the short edge and height from the long edge, while orientation is reported
    // separately. fontSizeCategory is never measured here.
    return ScreenConfig.Detected(
        screenWidth = geometry?.shortEdgeDp.orSourceUnavailable(),
        screenHeight = geometry?.longEdgeDp.orSourceUnavailable(),
        screenDpi = geometry?.densityDpi.orSourceUnavailable(),
        fontScale = readFontScale(application),
        fontSizeCategory = "source_unavailable",
        orientation = geometry?.orientation?.wireValue.orSourceUnavailable(),
        posture = foldingPosture?.wireValue.orSourceUnavailable(),
        isMultiWindow = isInMultiWindow?.toString().orSourceUnavailable(),
    )
}

private fun readWindowGeometry(activity: Activity): WindowGeometry? =
    runCatching {
        WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(activity)
            .let(::mapWindowGeometry)
    }.getOrNull()

private fun readFoldingPosture(windowLayoutInfo: WindowLayoutInfo?): FoldingPosture? =
    runCatching {
        // The nullable layout info is passed through as is, so a null result and a thrown
        // exception both end up as "source_unavailable".
        mapFoldingPosture(windowLayoutInfo)
    }.getOrNull()

private fun readIsMultiWindow(activity: Activity): Boolean? =
    runCatching {
        activity.isInMultiWindowMode
    }.getOrNull()

/**
 * A non-positive scale counts as unreadable. For example, 1.15 is logged as "1.15", but 0.0
 * becomes "source_unavailable", the same as a failed configuration read.
 */
internal fun readFontScale(application: Application): String =
    runCatching {
        application.resources.configuration
    }.getOrNull()
        ?.fontScale
        ?.takeIf { it > 0f }
        .orSourceUnavailable()

fun AnalyticsAdapter.logScreenConfigDetected(event: ScreenConfig.Detected) {
    logEvent(event = event)
}

/**
 * Each nullable type gets its own overload so that every field resolves to a non-null string.
 */
private fun Int?.orSourceUnavailable() = this?.toString() ?: "source_unavailable"

private fun Float?.orSourceUnavailable() = this?.toString() ?: "source_unavailable"

private fun String?.orSourceUnavailable() = this ?: "source_unavailable"

/**
 * Spelled out per case so that a null Boolean cannot become the text "null".
 */
private fun Boolean?.orSourceUnavailable(): String =
    when (this) {
        true -> "true"
        false -> "false"
        null -> "source_unavailable"
    }

/**
 * The enum overloads report the wireValue rather than the enum name.
 */
private fun ScreenOrientation?.orSourceUnavailable() = this?.wireValue ?: "source_unavailable"

private fun FoldingPosture?.orSourceUnavailable() = this?.wireValue ?: "source_unavailable"
