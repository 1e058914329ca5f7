package com.privovio.publicfeature.feature.club.view.club.normalarticledetail

import android.content.Context
import android.graphics.drawable.Drawable
import com.privovio.publicfeature.utils.android.utils.loadImage

/**
 * 載入文章圖片。
 *
 * @param context 用於載入圖片的 context。
 * @param url 圖片的 URL。
 * @return 載入的 Drawable。
 */
internal suspend fun loadArticleImage(context: Context, url: String): Drawable? {
    // Suspends until loadImage finishes, so callers must invoke it from a coroutine.
    return loadImage(context, url)
}
