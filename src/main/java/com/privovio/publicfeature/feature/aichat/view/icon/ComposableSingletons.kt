/*
 * Provides eight prebuilt composable blocks, each showing MessageIconView with a different
 * AiChatMessageIcon at a fixed 50 dp square size. As vals on a singleton object, each lambda is
 * created once and then shared by every caller that needs a parameterless composable. The blocks
 * capture nothing, so they can be used in any order.
 */
package com.privovio.publicfeature.feature.aichat.view.icon

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon

/**
 * The object is initialized on first access, so each property below then holds one shared lambda
 * instance.
 */
object ComposableSingletons {
    /**
     * Modifier.size(50.dp) sets both width and height to 50 dp, and every entry repeats this,
     * differing only in the icon.
     */
    internal val lambda44515097: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.StandWave,
            modifier = Modifier.size(50.dp)
        )
    }

    internal val lambda643386928: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.Talk,
            modifier = Modifier.size(50.dp)
        )
    }

    internal val lambda1914906068: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.EmptyNormal,
            modifier = Modifier.size(50.dp)
        )
    }

    internal val lambda255920193: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.EmptySmile,
            modifier = Modifier.size(50.dp)
        )
    }

    internal val lambda_1661579325: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.Wave,
            modifier = Modifier.size(50.dp)
        )
    }

    internal val lambda_393976595: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.Wink,
            modifier = Modifier.size(50.dp)
        )
    }

    internal val lambda_1781310682: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.Bee,
            modifier = Modifier.size(50.dp)
        )
    }

    /**
     * Internal visibility keeps these properties within the module, even though the object itself
     * is public.
     */
    internal val lambda1428713224: @Composable () -> Unit = {
        MessageIconView(
            icon = AiChatMessageIcon.StarEyes,
            modifier = Modifier.size(50.dp)
        )
    }
}
