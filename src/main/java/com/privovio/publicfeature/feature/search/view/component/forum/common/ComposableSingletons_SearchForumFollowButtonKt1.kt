/*
 * Holds one composable lambda that renders SearchForumFollowButton with the dark theme flag set to
 * true.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object `ComposableSingletons$SearchForumFollowButtonKt` {
  internal val `lambda$_332247047`: @Composable () -> Unit = {
    SearchForumFollowButton(isDarkTheme = true)
}

}
