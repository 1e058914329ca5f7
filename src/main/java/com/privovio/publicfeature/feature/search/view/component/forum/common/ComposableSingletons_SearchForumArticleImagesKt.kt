/*
 * Holds three composable lambdas as object fields, each rendering SearchForumArticleImages with
 * the same fixed thumbnail address. Since they are vals on an object, each field is created once
 * and the same lambda instance is reused.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object `ComposableSingletons$SearchForumArticleImagesKt` {
  internal val `lambda$808322979`: @Composable () -> Unit = {
    val thumbnailUrl =
    "https://images.example/preview.png"
    SearchForumArticleImages(thumbnailUrl)
}

  internal val `lambda$_857801731`: @Composable () -> Unit = {
    val thumbnailUrl =
    "https://images.example/preview.png"
    SearchForumArticleImages(thumbnailUrl)
}

  internal val `lambda$_1724225429`: @Composable () -> Unit = {
    val thumbnailUrl =
    "https://images.example/preview.png"
    SearchForumArticleImages(thumbnailUrl)
}

}
