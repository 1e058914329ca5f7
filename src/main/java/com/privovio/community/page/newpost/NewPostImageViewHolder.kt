/*
 * Shows one image picked for a new post, with a close control that asks a weakly held listener to
 * cancel its upload. onBind loads the local file path through Glide with fit-center scaling and
 * sets the click handler. It then applies SendPhotoCardStyle to the image's background and to the
 * close icon, and this styling runs again on every bind.
 */
package com.privovio.community.page.newpost

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.integration.databinding.CommunityLayoutNewPostImageBinding

import java.lang.ref.WeakReference

class NewPostImageViewHolder(
    private val binding: CommunityLayoutNewPostImageBinding,
    private val style: SendPhotoCardStyle,
    private val requestManager: RequestManager,
    private val iCancelUploadImage: WeakReference<ICancelUploadImage?>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * 綁資料
     */
    fun onBind(image: Image) {
        requestManager
            .load(image.filePath)
            .apply(RequestOptions.fitCenterTransform())
            .into(binding.newPostSendImageImageView)
        binding.cancelUploadImageTouchView.setOnClickListener {
            // Reports the Image captured at this bind. If the listener has been collected, nothing
            // happens.
            iCancelUploadImage.get()?.cancelUpload(image)
        }
        setUpStyle()
    }

    /**
     * 處理 style
     */
    private fun setUpStyle() {
        if (style.isBackgroundDefault().not()) {
            binding.newPostSendImageImageView.setBackgroundResource(style.background)
        }
        (binding.newPostSendImageImageView.background as? GradientDrawable)?.let {
            // With a border, the fill color is set on the shape. Without one, the color is applied
            // as a tint instead.
            if (style.hasBorder) {
                it.setColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
            } else {
                it.setTint(ContextCompat.getColor(itemView.context, style.backgroundColor))
            }
            val borderColor = ContextCompat.getColor(itemView.context, style.borderColor)
            val borderWidth = itemView.context.resources.getDimension(style.borderWidth).toInt()
            // A stroke is drawn only when the resolved color is not 0, the truncated width is at
            // least one pixel, and hasBorder is true.
            if (borderColor != 0 && borderWidth > 0 && style.hasBorder) {
                it.setStroke(borderWidth, borderColor)
            }
        }
        binding.cancelUploadImageView.setImageResource(style.closeIcon)
    }
}
