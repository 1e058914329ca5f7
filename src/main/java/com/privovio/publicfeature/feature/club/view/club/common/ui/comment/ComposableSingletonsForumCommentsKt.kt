/*
 * Holds fixed item content for the comments list: two footer items, each drawing a divider above a
 * bottom text, an empty lambda, and a tab-row background.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.common.ui.NonFixedSizeTabRowDefaults
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object `ComposableSingletons$ForumCommentsKt` {
    /**
     * Footer item with a divider followed by a fixed text. It differs from the next item only in
     * that text.
     */
    internal val `lambda$1133479711`: @Composable LazyItemScope.() -> Unit = {
        ItemDivider()
        CommentBottomItem(
            text = "沒有更多留言了"
        )
    }

    internal val `lambda$1978747341`: @Composable LazyItemScope.() -> Unit = {
        ItemDivider()
        CommentBottomItem(
            text = "目前尚無回應，快來搶頭香吧！"
        )
    }

    // Renders nothing.
    internal val `lambda$808979633`: @Composable () -> Unit = {
    }

    /**
     * The background fill is transparent, so only the 6dp-rounded 1dp border in the theme's
     * tertiary border color shows.
     */
    internal val `lambda$-848128624`: @Composable () -> Unit = {
        NonFixedSizeTabRowDefaults.Background(
            color = Color.Transparent,
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(
                1.dp,
                LocalExtensionColorScheme.current.borderTertiary
            )
        )
    }
}
