package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable

/**
 * Image loader that never provides a drawable.
 */
internal object ComposableSingletonsImageViewerKtLambda1353003880111 :
  suspend (String) -> Drawable? {
  /**
   * Ignores the code and always yields null, so callers get no drawable.
   */
  override suspend fun invoke(code: String): Drawable? {
    return null
  }
}
