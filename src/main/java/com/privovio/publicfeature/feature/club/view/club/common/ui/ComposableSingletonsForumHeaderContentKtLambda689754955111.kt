package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable

/**
 * Image loader that never provides a drawable.
 */
internal object ComposableSingletonsForumHeaderContentKtLambda689754955111 : suspend (String) -> Drawable? {
  /**
   * The code argument is ignored and null is always returned, so callers must cope with a missing
   * drawable.
   */
  override suspend fun invoke(code: String): Drawable? {
    return null
  }
}
