/*
 * Fills one post card. onBind writes the post's image, title, target URL, paid marker, view count
 * and formatted creation time into the bound views, wires the row click, then calls setUpStyle to
 * apply colors and the VIP icon from the card style. Because the style is applied on every bind,
 * each recycled row gets it again along with the new post's data.
 */
package com.privovio.community.page.writing

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.variable.writing.WritingPost
import com.privovio.integration.databinding.CommunityLayoutWritingPostBinding

internal class WritingPostViewHolder(
    private val binding: CommunityLayoutWritingPostBinding,
    private val style: WritingPostCardStyle,
    private val timeFormat: IFormatTime
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Handle both bind data to ui and setup ui style.
     */
    fun onBind(
        item: WritingPost,
        onItemClick: ((Int, WritingPost) -> Unit)? = null,
    ) {
        // The position is read when the tap happens, not at bind time, so it stays correct after
        // items move. Taps that see NO_POSITION are dropped, which happens while the row is being
        // removed or the adapter has pending changes.
        binding.root.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(bindingAdapterPosition, item)
            }
        }

        // Glide ties the request to the target view, so a new load into a recycled row replaces
        // the previous post's request. The image is center-cropped to fill the view.
        Glide.with(itemView.context)
            .load(item.imageUrl)
            .apply(RequestOptions.centerCropTransform())
            .into(binding.writingImageContentImageView)

        binding.writingPostTitleTextView.text = item.title
        binding.writingPostSourceUrlTextView.text = item.targetPageUrl

        // Any positive price shows the VIP marker: a price of 1 shows it, while 0 or less hides
        // it. GONE also removes the space the icon would take.
        if (item.price > 0) {
            binding.vipOnlyImageView.visibility = View.VISIBLE
        } else {
            binding.vipOnlyImageView.visibility = View.GONE
        }

        binding.viewCountTextView.text = item.viewCount.toString()
        // Formatting of createTime is delegated to the injected IFormatTime, which the adapter
        // defaults to WritingTimeFormat.
        binding.createTimeTextView.text = timeFormat.getTimeText(item.createTime, null)

        setUpStyle()
    }

    /**
     * Style fields hold resource ids, so each color is resolved through the row's context with
     * ContextCompat before it is set.
     */
    private fun setUpStyle() {
        binding.root.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                style.backgroundColor
            )
        )

        // The icon is set even while the marker is hidden, so it is already in place if a later
        // bind shows it.
        binding.vipOnlyImageView.setImageResource(style.vipIcon)

        binding.writingPostTitleTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.titleTextColor
            )
        )

        binding.createTimeInfoTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.createTimeInfoTextColor
            )
        )

        binding.createTimeTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.createTimeTextColor
            )
        )

        binding.viewCountInfoTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.viewCountInfoTextColor
            )
        )

        binding.viewCountTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.viewCountTextColor
            )
        )

        binding.writingPostSourceUrlTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.sourceUrlTextColor
            )
        )
    }
}
