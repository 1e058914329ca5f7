/*
 * Holds one stored composable lambda that renders ConversationView for conversationItem with
 * do-nothing callbacks, filling the width on a dark background with 12 dp horizontal padding.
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

object `ComposableSingletons$ConversationViewKt` {
    /**
     * The callbacks are remembered so recomposition keeps passing the same instances; the second
     * simply discards each StockGuruUiAction it receives.
     */
    internal val `lambda$-990057029`: @Composable () -> Unit = {
        ConversationView(
            conversationItem,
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
