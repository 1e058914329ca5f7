/*
 * Holds two stored composable lambdas for lazy list item content, and each one emits only an 8 dp
 * wide horizontal Spacer.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Reads nothing from LazyItemScope, so every use gives the same gap.
 */
internal val spacerItemLambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
}

/**
 * Has the same content as spacerItemLambda1 but is a separate instance.
 */
internal val spacerItemLambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
}
