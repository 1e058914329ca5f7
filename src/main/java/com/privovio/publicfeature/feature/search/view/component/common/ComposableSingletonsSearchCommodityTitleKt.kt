package com.privovio.publicfeature.feature.search.view.component.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Shared composable contents for the [SearchCommodityTitle] previews.
 */
object `ComposableSingletons$SearchCommodityTitleKt` {
    // Title without the clickable arrow
    internal val `lambda$1750909243`: @Composable () -> Unit = {
        SearchCommodityTitle(
            "我是標題",
            Modifier.fillMaxWidth()
        )
    }

    // Title with the clickable arrow and an empty click action
    internal val `lambda$449418925`: @Composable () -> Unit = {
        SearchCommodityTitle(
            "我是標題",
            Modifier.fillMaxWidth(),
            true,
            remember { {} }
        )
    }
}
