/*
 * Keeps one shared composable lambda that renders the segmented button group with ExtraLarge
 * selected, a no-op selection callback and 20 dp padding.
 */
package com.privovio.publicfeature.feature.common.view.fontsize.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize

internal object `ComposableSingletons$AppFontSizeSegmentedButtonGroupKt` {
    internal val `lambda$_1202958017`: @Composable (() -> Unit) = @Composable {
        // AppFontSize.entries lists every enum constant in declaration order, so all sizes appear
        // as options.
        AppFontSizeSegmentedButtonGroup(
            supportedFontSizes = AppFontSize.entries,
            selectedFontSize = AppFontSize.ExtraLarge,
            onFontSizeSelected = {},
            modifier = Modifier.padding(20.dp)
        )
    }
}
