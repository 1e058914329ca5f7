/*
 * Holds three composable lambdas that call SearchForumAuthorNameWithKol with fixed arguments. The
 * first two pass the same author name, once with the dark theme and once with the light theme.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object `ComposableSingletons$SearchForumAuthorNameWithKolKt` {
  internal val `lambda$_232294674`: @Composable () -> Unit = {
    SearchForumAuthorNameWithKol(authorName = "和小弟", isDarkTheme = true)
}

  internal val `lambda$2146071308`: @Composable () -> Unit = {
    SearchForumAuthorNameWithKol(authorName = "和小弟", isDarkTheme = false)
}

  /**
   * Passes a different author name, written as Unicode escapes, with the dark theme flag.
   */
  internal val `lambda$_1772539531`: @Composable () -> Unit = {
    SearchForumAuthorNameWithKol(
    authorName = "\u548c\u5c0f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f\u5f1f",
    isDarkTheme = true
    )
}

}
