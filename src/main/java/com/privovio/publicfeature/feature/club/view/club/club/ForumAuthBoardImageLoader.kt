/*
 * Loads an image URL into a Drawable through the loadImage extension on the held Context, so it
 * must be called from a coroutine.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import android.content.Context
import android.graphics.drawable.Drawable
import com.privovio.publicfeature.utils.android.utils.loadImage

class ForumAuthBoardImageLoader(private val context: Context) {
    suspend operator fun invoke(imageUrl: String): Drawable? {
        return loadImage(
            context = context,
            url = imageUrl,
        )
    }
}
