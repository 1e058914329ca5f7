/*
 * Holds fixed composable lambdas that build a yellow row of like actions and pass it, with no-op
 * callbacks, to ForumActionSelectorContainer, which is then placed inside ForumPreviewBox. Each
 * outer lambda reads the inner one through its field.
 */
package com.privovio.indexk.ui.screen.forum.club

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.privovio.publicfeature.feature.club.view.club.club.TouchState
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.feature.club.view.club.common.ui.DefaultLikeAction

object `ComposableSingletons$ForumActionSelectorContainerKt` {
    /**
     * Ignores both the modifier and the touch state and draws nothing.
     */
    internal val `lambda$213742722`: @Composable (modifier: Modifier, state: TouchState) -> Unit = { modifier: Modifier, state: TouchState ->
        Unit
    }

    /**
     * The receiver is BoxScope, matching the content slot that ForumActionSelectorContainer takes.
     */
    internal val `lambda$_1893082213`: @Composable BoxScope.(contentModifier: Modifier) -> Unit = {
            contentModifier: Modifier ->
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Yellow),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight 1f on each of the three actions, each gets one third of the full-width
            // row. Only this first action also carries the caller's contentModifier, chained after
            // its weight.
            DefaultLikeAction(
                modifier = Modifier
                    .weight(1f)
                    .then(contentModifier)
            )
            // This action and the next have no extra modifier, so contentModifier affects only the
            // first.
            DefaultLikeAction(
                modifier = Modifier
                    .weight(1f)
            )
            DefaultLikeAction(
                modifier = Modifier
                    .weight(1f)
            )
        }
    }

    /**
     * The share and click handlers do nothing, so only the layout shows any result.
     */
    internal val `lambda$334570457`: @Composable () -> Unit = {
        ForumActionSelectorContainer(
            share = {
                Unit
            },
            onClick = {
                Unit
            },
            content = `lambda$_1893082213`
        )
    }

    /**
     * Outermost lambda: it places the whole container, row included, inside ForumPreviewBox.
     */
    internal val `lambda$_10021503`: @Composable () -> Unit = {
        ForumPreviewBox(
            content = `lambda$334570457`
        )
    }
}
