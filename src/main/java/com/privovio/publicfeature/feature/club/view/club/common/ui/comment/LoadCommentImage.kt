/*
 * Loads a comment image from url as a Drawable through loadImage with this Context, returning its
 * nullable result unchanged.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import android.content.Context
import android.graphics.drawable.Drawable
import com.privovio.publicfeature.utils.android.utils.loadImage

internal suspend fun Context.loadCommentImage(url: String): Drawable? {
    return loadImage(this, url)
}
