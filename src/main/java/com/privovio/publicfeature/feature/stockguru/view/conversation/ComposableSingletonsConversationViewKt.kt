/*
 * Holds one shared composable lambda that shows ConversationView for conversationItem, full width
 * on a ColorFF333333 background with 12 dp horizontal padding.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

object `ComposableSingletons$ConversationViewKt` {
    /**
     * Built once as a val on the object and reused by every caller; the response and click
     * callbacks are empty, so nothing happens on either.
     */
    internal val `lambda$_990057029`: @Composable () -> Unit = {
        ConversationView(
            conversation = conversationItem,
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
