package com.privovio.publicfeature.feature.club.view.club.club

import android.content.Context
import android.graphics.drawable.Drawable

import com.privovio.publicfeature.utils.android.utils.loadImage

/**
 * Loads the image at [url] for the auth board.
 */
suspend fun loadAuthBoardImage(
    context: Context,
    url: String
): Drawable? = loadImage(context, url)
