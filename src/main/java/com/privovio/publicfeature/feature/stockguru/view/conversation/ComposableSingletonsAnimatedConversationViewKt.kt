/*
 * Holds one shared composable lambda that shows AnimatedConversationView for conversationItem with
 * millisecondDelaying 500 and delayMilliSeconds 10L, full width on a ColorFF333333 background with
 * 12 dp horizontal padding.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

object `ComposableSingletons$AnimatedConversationViewKt` {
    /**
     * Built once as a val on the object, so every caller gets the same lambda; both callbacks are
     * empty, so a rendered response or a click has no effect.
     */
    internal val `lambda$1358708504`: @Composable () -> Unit = {
        AnimatedConversationView(
            conversation = conversationItem,
            millisecondDelaying = 500,
            delayMilliSeconds = 10L,
            onResponseRendered = {

            },
            onclick = {

            },
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
                .padding(horizontal = 12.dp)
        )
    }
}
