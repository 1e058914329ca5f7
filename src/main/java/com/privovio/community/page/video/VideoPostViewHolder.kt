/*
 * Fills one video card from a VideoPost with a VIP badge, thumbnail, title and relative release
 * date, then reapplies the adapter's colours and icon. Holders are recycled, so onBind must set
 * every view on each call. That includes the click listener, which captures the current item.
 */
package com.privovio.community.page.video

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.video.IVideoPostView
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.variable.video.VideoPost
import com.privovio.integration.databinding.CommunityLayoutVideoPostBinding
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

class VideoPostViewHolder(
    private val binding: CommunityLayoutVideoPostBinding,
    private val style: VideoPostCardStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val iVideoPostView: WeakReference<IVideoPostView>,
) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(data: VideoPost) {

        // Any price above zero counts as paid. A price of 0.0 hides the badge with GONE so it
        // takes no space. Both branches are needed because a recycled view may still show the
        // previous row's state.
        val isVisibleVipIcon = data.price > 0.0

        if (isVisibleVipIcon) {
            binding.vipOnlyImageView.visibility = View.VISIBLE
        } else {
            binding.vipOnlyImageView.visibility = View.GONE
        }

        requestManager
            .load(data.thumbnailUrl)
            .into(binding.videoThumbnailImageView)

        binding.videoTitleTextView.text = data.title

        binding.videoReleaseDateTextView.text = timeFormat.getDiffTimeText(
            nowCal = Calendar.getInstance(Locale.TAIWAN),
            targetCal = data.time,
            formatPattern = "yyyy/MM/dd"
        )

        // The screen is held weakly, so once it has been collected get() returns null and the tap
        // is silently ignored.
        itemView.setOnClickListener {
            iVideoPostView.get()?.clickToDetail(data)
        }

        setUpStyle()

    }

    private fun setUpStyle() {
        // Style values are resource ids, resolved against this view's context on every bind.
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                style.backgroundColor
            )
        )
        binding.vipOnlyImageView.setImageResource(style.vipIcon)
        binding.videoTitleTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.titleTextColor
            )
        )
        binding.videoReleaseDateTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.releaseTimeTextColor
            )
        )
    }

}
