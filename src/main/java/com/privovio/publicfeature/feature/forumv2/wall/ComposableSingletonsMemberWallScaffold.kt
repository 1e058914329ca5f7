/*
 * Holds preview composables for MemberWallScaffold as shared lambdas. One draws a labelled TopBar
 * placeholder of height 48. The other passes that lambda to the scaffold's topBar and fills the
 * feed slot with centered hint text.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * MemberWallScaffold 區域 Preview 用的 composable lambda 集合。
 */
internal object ComposableSingletonsMemberWallScaffold {
    /** TopBar 佔位區塊。 */
    internal val lambda1605813256 = @Composable {
        // The label and height describe only a placeholder block, so no real top bar state is
        // needed to render it.
        PreviewBlock(
            label = "TopBar",
            height = 48,
        )
    }

    /** Scaffold：TopBar 佔位 + Feed 區置中提示文字。 */
    internal val lambda2058615743 = @Composable {
        // Read in the outer composable scope and captured by the feed lambda below, where it sets
        // the hint text color.
        val extColors = LocalExtensionColorScheme.current
        MemberWallScaffold(
            topBar = lambda1605813256,
            feed = { modifier ->
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "Feed（含 header / 分頁列）",
                        color = extColors.textAndIconTertiary,
                        fontSize = 14.textDp,
                    )
                }
            },
        )
    }
}
