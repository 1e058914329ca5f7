/*
 * Holds three composable lambdas that call SearchForumFollowAndDropDownMenu with fixed flags. They
 * cover not followed with the dark theme, not followed with the light theme, and followed with the
 * light theme. None passes followed with the dark theme.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object `ComposableSingletons$SearchForumFollowAndDropDownMenuKt` {
  internal val `lambda$_179778265`: @Composable () -> Unit = {
    SearchForumFollowAndDropDownMenu(hasFollowed = false, isDarkTheme = true)
}

  internal val `lambda$1693035991`: @Composable () -> Unit = {
    SearchForumFollowAndDropDownMenu(hasFollowed = false, isDarkTheme = false)
}

  internal val `lambda$_348867647`: @Composable () -> Unit = {
    SearchForumFollowAndDropDownMenu(hasFollowed = true, isDarkTheme = false)
}

}
