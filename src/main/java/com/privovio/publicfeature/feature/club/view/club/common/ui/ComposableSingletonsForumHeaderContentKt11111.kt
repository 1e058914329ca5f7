/*
 * Suspending drawable loader that ignores its string and always returns null.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable

@JvmField
val loadDrawable: suspend (String) -> Drawable? = {
    null
}
