/*
 * Composable value rendering ForumFooterContent whose more and share handlers do nothing.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Suppress("ktlint:standard:property-naming")
internal val ForumHeaderContentLambda2130102884 = @Composable {
    ForumFooterContent(
        icon = LocalExtensionColorScheme.current.textAndIconPrimary,
        modifier = Modifier,
        onMoreClick = {
        },
        onShareClick = {
        },
    )
}
