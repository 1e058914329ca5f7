/*
 * Holds one reusable composable lambda that renders ConversationLoadingScreen with its default
 * modifier.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.runtime.Composable

public object ComposableSingletonsConversationLoadingScreenKt {
  internal val `lambda-1`: @Composable () -> Unit = {
    ConversationLoadingScreen()
  }
}
