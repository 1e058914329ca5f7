/*
 * Keeps one preview of ForumVoteArticleCardV2, built from previewVoteArticleV2 with no-op click
 * and like handlers, created once and returned by an internal getter.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda for the vote article card preview.
internal object `ComposableSingletons$ForumVoteArticleCardV2Kt` {
  private var `lambda_1694871106`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -1694871106,
          false
      ) @Composable {
        ForumVoteArticleCardV2(
          articleV2 = previewVoteArticleV2,
          onClick = {},
          onLikeButtonClick = {},
        )
      } as Function2<Composer, Int, Unit>

  /**
   * Returns the stored field, so every call yields the same instance, keyed by the negative
   * integer that the name spells with an underscore.
   */
  internal fun `getLambda$_1694871106`(): Function2<Composer, Int, Unit> =
      lambda_1694871106
}
