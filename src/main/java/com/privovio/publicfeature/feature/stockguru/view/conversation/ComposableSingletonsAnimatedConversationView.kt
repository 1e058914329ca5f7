/*
 * Holds one stored composable lambda that renders AnimatedConversationView for conversationItem,
 * with fixed numeric arguments, do-nothing callbacks and a full-width dark background padded 12 dp
 * horizontally.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

object `ComposableSingletons$AnimatedConversationViewKt` {
    /**
     * Both callbacks are wrapped in remember so the same empty lambdas are reused across
     * recompositions; the second accepts and ignores a StockGuruUiAction.
     */
    internal val `lambda$1358708504`: @Composable () -> Unit = {
        AnimatedConversationView(
            conversationItem,
            500,
            10L,
            remember {
                { }
            },
            remember {
                { _: StockGuruUiAction -> }
            },
            Modifier.fillMaxWidth().background(ColorFF333333)
                .padding(horizontal = 12.dp)
        )
    }
}
