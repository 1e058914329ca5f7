/*
 * Keeps composable lambdas as single shared instances, so each is built once and reused rather
 * than created again on every composition.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsForumPostPickedImagesKt {
  
  @JvmField
  val lambda1 = 
      composableLambdaInstance(
          -619245921, false, 
          forumPostPickedImagesLambda1
      )
  
  @JvmField
  val lambda2 = 
      composableLambdaInstance(
          1629501945, false, 
          forumPostPickedImagesLambda2
      )
  
  @JvmField
  val lambda3 = @Composable {
    // Renders the picked-images component with getPreviewImages(3) as its input and two empty
    // callbacks, giving fixed sample content.
    ForumPostPickedImages(
        getPreviewImages(3),
        {},
        {}
    )
  }
}
