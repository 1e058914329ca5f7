/*
 * Reads the current theme type from the PublicFeatureCommonManager in Koin's global container;
 * Koin must already be started, or GlobalContext.get() throws.
 */
package com.privovio.publicfeature.feature.common.extension

import com.privovio.publicfeature.feature.common.model.manager.PublicFeatureCommonManager
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import org.koin.core.context.GlobalContext

fun getPublicFeatureThemeType(): ThemeType {
    val publicFeatureCommonManager =
        GlobalContext.get().get<PublicFeatureCommonManager>()
    return publicFeatureCommonManager.themeType
}
