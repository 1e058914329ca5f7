/*
 * Supplies a second fixed 8 dp horizontal gap for a lazy list item, the same width as
 * mainTopicButtonsSpacerFirst.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Only a width is set, so this spacer adds horizontal space alone.
 */
internal val mainTopicButtonsSpacerSecond: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
}
