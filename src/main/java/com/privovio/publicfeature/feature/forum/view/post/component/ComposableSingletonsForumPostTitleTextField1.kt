/*
 * Keeps one reusable composable lambda that draws ForumPostTitleTextField with an empty string and
 * an empty second argument, built once by composableLambdaInstance.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * 文章標題
 */
internal object `ComposableSingletons$ForumPostTitleTextFieldKt` {
  internal val `lambda$_982200270`: (Composer, Int) -> Unit = composableLambdaInstance(
    -982200270,
     false,
     @Composable {
      ForumPostTitleTextField(
        "",
        {  }
      )
    }
  ) as (Composer, Int) -> Unit
}
