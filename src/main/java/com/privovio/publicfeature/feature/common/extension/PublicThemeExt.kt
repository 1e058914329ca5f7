package com.privovio.publicfeature.feature.common.extension

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

import org.koin.core.context.GlobalContext

/**
 * Retrieves the currently configured theme type from the Public Feature Common Manager.
 *
 * This function accesses the root scope of Koin DI and retrieves the [PublicFeatureCommonManager]
 * to get the theme type that has been set by the consumer.
 *
 * @return The [ThemeType] currently set in the Public Feature Common Manager
 */
fun getPublicFeatureThemeType(): ThemeType {
    // This is a one-time snapshot with no updates. It throws if Koin is not started or the manager
    // is not declared.
    val publicFeatureCommonManager: PublicFeatureCommonManager = GlobalContext.get().get()
    return publicFeatureCommonManager.themeType
}

/**
 * The property form of [getPublicFeatureThemeType], which most callers read.
 */
val publicFeatureThemeType: ThemeType
    @JvmName("publicFeatureThemeType") get() = getPublicFeatureThemeType()

/**
 * Composable function to observe and remember the current theme type from the Public Feature Common Manager.
 *
 * This composable creates a reactive state that automatically updates when the theme type changes.
 * It uses [collectAsStateWithLifecycle] to ensure the state is properly managed within the Compose lifecycle.
 *
 * @return The current [ThemeType] as a Compose state that triggers recomposition when the theme changes
 */
@Composable
fun rememberPublicFeatureThemeType(): ThemeType {
    // The initial value is the current theme, so the first frame never shows a placeholder.
    // Collection pauses while the lifecycle is below STARTED.
    val publicFeatureCommonManager = GlobalContext.get().get<PublicFeatureCommonManager>()
    val themeType = publicFeatureCommonManager.observeThemeType().collectAsStateWithLifecycle(
        initialValue = publicFeatureCommonManager.themeType
    )

    // Reading value here makes the caller recompose whenever the theme changes.
    return themeType.value
}
