/*
 * Holds one composable lambda that renders SearchForumAuthorLevel with the fixed level 16.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object `ComposableSingletons$SearchForumAuthorLevelKt` {
  internal val `lambda$_184395250`: @Composable () -> Unit = {
    SearchForumAuthorLevel(authorLevel = 16)
}

}
