/*
 * Keeps one composable lambda that draws TintConversationItemView at full width, with 12.dp
 * horizontal padding and a dark background.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.tint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$TintConversationViewKt` {
    /**
     * Padding is applied before background, so the colour fills only the inset area. The property
     * is a var, so it can be reassigned.
     */
    internal var lambda: @Composable () -> Unit = {
        TintConversationItemView(modifier =
            Modifier.fillMaxWidth().padding(horizontal = 12.dp).background(color = ColorFF252525))
    }
}
