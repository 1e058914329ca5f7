package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable

/**
 * Image loader that never provides a drawable.
 */
internal object ComposableSingletonsForumHeaderContentKtLambda944169659111
  : suspend (String) -> Drawable? {
  // Always returns null whatever code is passed, so no drawable is ever available from this
  // loader.
  override suspend fun invoke(code: String): Drawable? {
    return null
  }
}
