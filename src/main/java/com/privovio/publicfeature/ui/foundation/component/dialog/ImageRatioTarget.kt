package com.privovio.publicfeature.ui.foundation.component.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableFloatState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 圖片比例的CustomTarget
 * 根據獲取到的 Bitmap 計算長寬比，並存儲到 MutableFloatState 中
 *
 * @param imageRatio 用於儲存圖片比例的 MutableFloatState
 */
internal class ImageRatioTarget(private val imageRatio: MutableFloatState) : CustomTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // 計算長寬比
        val height = resource.height.toFloat()
        val width = resource.width.toFloat()
        // Width over height, so a 1080×720 bitmap stores 1.5; each load replaces the earlier
        // ratio.
        val ratio = width / height
        imageRatio.floatValue = ratio
    }

    /**
     * Clearing keeps the last stored ratio; this target holds no bitmap reference to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // Do nothing when the resource is cleared
    }
}
