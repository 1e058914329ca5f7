/*
 * Keeps one preview of ForumResearchArticleCardV2, built from previewResearchArticleV2 with no-op
 * click and like handlers, stored once in a private field and exposed through an internal getter.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Cached composable lambda for the research article card preview.
internal object `ComposableSingletons$ForumResearchArticleCardV2Kt` {
  /**
   * The key is negative; the field name writes its minus sign as an underscore.
   */
  private var `lambda_2003317090`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          -2003317090,
          false
      ) @Composable {
        ForumResearchArticleCardV2(
          articleV2 = previewResearchArticleV2,
          onClick = {},
          onLikeButtonClick = {},
        )
      } as Function2<Composer, Int, Unit>

  internal fun `getLambda$_2003317090`(): Function2<Composer, Int, Unit> =
      lambda_2003317090
}
