/*
 * Composable lambda that renders ForumUserInformation with sample member data inside a
 * CompositionLocalProvider.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * LocalContentColor is set to the theme's primary text-and-icon color first, so text and icons
 * inside that take their color from LocalContentColor use it.
 */
val ForumHeaderContentLambda7: @Composable () -> Unit = {
    CompositionLocalProvider(LocalContentColor provides LocalExtensionColorScheme.current.textAndIconPrimary) {
        // The width limit of 200, the no-op member click and the remote avatar URL are all fixed
        // sample values.
        ForumUserInformation(
            avatarUrl = "https://images.unsplash.com/photo-1524504388940-b1c1722653e1?q=80&w=1887&auto=format&fit=crop&ixlib=rb-4.0.3&ixid=M3wxMjA3fDB8MHxwaG90by1wYWdlfHx8fGVufDB8fHx8fA%3D%3D",
            displayName = "範例會員",
            dateTime = "3 週前",
            displayManager = "編輯",
            onClickMember = {},
            maxDisplayWidth = 200
        )
    }
}
