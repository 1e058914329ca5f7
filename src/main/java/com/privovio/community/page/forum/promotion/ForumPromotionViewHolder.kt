/*
 * Fills one promotion card: an author header (name, circular avatar, tinted ranking icon, relative
 * time), an optional rounded image, the title, and then the card style colours. onBind stores the
 * item, so a later clickPromotion from the RecyclerView's tap listener can hand it to the weakly
 * held view. If that view has been collected, the click is dropped. The header is reset to
 * placeholders before each bind because holders are recycled.
 */
package com.privovio.community.page.forum.promotion

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.style.forum.promotion.ForumPromotionCardStyle
import com.privovio.community.variable.forum.promotion.ForumPromotion
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityLayoutForumHeaderPromotionBinding
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale

class ForumPromotionViewHolder(
    private val binding: CommunityLayoutForumHeaderPromotionBinding,
    private val style : ForumPromotionCardStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val promotionView: WeakReference<IForumPromotionView>
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind. clickPromotion does nothing while it is null.
     */
    private var promotion: ForumPromotion? = null

    fun onBind(data: ForumPromotion) {
        promotion = data
        setHeader(data)
        setContent(data)
        // Style runs after content on every bind. Its colours therefore override anything set on
        // the same views earlier.
        setStyle()
    }

    fun clickPromotion() {
        val currentPromotion = promotion ?: return
        promotionView.get()?.clickPromotion(currentPromotion)
    }

    /**
     * Placeholders keep a recycled holder from showing the previous author's ranking icon or time.
     */
    private fun resetHeader() {
        binding.apply {
            profileImageView.setImageResource(R.drawable.community_ic_post_profile_sample)
            authorNameTextView.setText(R.string.community_default_author_name)
            authorRankingTextView.setText(R.string.community_default_author_ranking)
            authorRankingIconImageView.setImageDrawable(null)
            promotionCreateTimeTextView.setText(R.string.community_empty_text)
        }
    }

    private fun setHeader(data: ForumPromotion) {
        resetHeader()
        val authorData = data.header.author
        binding.apply {
            // The ranking text is never set from data here, so it keeps the default string set in
            // resetHeader.
            authorNameTextView.text = authorData.displayName

            // Loading into the same target cancels any earlier Glide request for that image view,
            // so a late avatar from a previous bind is not shown.
            requestManager
                .load(authorData.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(profileImageView)

            // If ranking is null, the icon stays empty after the reset. Only drawables that
            // resolve to a VectorDrawable are tinted and shown.
            authorData.ranking?.apply {
                (ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    iconDrawable,
                    null
                ) as? VectorDrawable)?.apply {
                    // setHeaderStyle later sets a tint list on the image view, and ImageView
                    // applies that tint to this drawable as well.
                    setTint(ContextCompat.getColor(itemView.context, R.color.community_more))
                    authorRankingIconImageView.setImageDrawable(this)
                }
            }
        }

        // The current time is taken from a Calendar created with the Taiwan locale and compared
        // with createTime.
        binding.promotionCreateTimeTextView.text = timeFormat.getDiffTimeText(Calendar.getInstance(Locale.TAIWAN), data.createTime, null)
    }

    private fun setContent(data: ForumPromotion) {
        binding.apply {
            if (data.imageUrl == null) {
                // Resource id 0 clears the image view when the promotion has no image.
                promotionImageContentImageView.setImageResource(0)
            } else {
                // Converts dp to px. For example, at a density of 2.75, 8 dp becomes 22 px of
                // corner radius.
                val px = itemView.context.resources.displayMetrics.density

                // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
                // frame.
                requestManager.load(data.imageUrl)
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners((8 * px).toInt())))
                    .into(promotionImageContentImageView)
            }
            setPromotionTitle(data)
        }
    }

    private fun setPromotionTitle(data: ForumPromotion) {
        binding.promotionTitleTextView.apply {
            text = data.title
        }
    }

    private fun setStyle() {
        // The style fields are colour resource ids and are resolved through ContextCompat.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        setHeaderStyle()

        binding.promotionTitleTextView.setTextColor(ContextCompat.getColor(itemView.context, style.contentTextColor))
    }

    private fun setHeaderStyle() {
        // 設定Header Style
        binding.authorNameTextView.setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.nameTextColor))
        // Sets the tint for the ranking icon at view level, from the style.
        binding.authorRankingIconImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, style.headerStyle.rankingIconTintColor))
        binding.authorRankingTextView.setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.rankingTextColor))
        binding.promotionCreateTimeTextView.setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.timeTextColor))
    }

}
