/*
 * Binds one Reply into the views of a CommunityLayoutReplyTextBinding row. onBind runs four steps
 * in order: the header (Glide loads a circle-cropped avatar, then author name, optional ranking
 * badge and relative creation time), the hyperlinked message text, the like count with its tap
 * handler, and finally colors and the like icon from ReplyCardStyle. The likeIsHighlight flag is
 * read twice: setLike uses it to decide whether taps are wired, and setLikeStyle uses it to pick
 * the tint. Avatar taps go to CommunityOutEventManager, and like taps go to the IReplyView reached
 * through a WeakReference.
 */
package com.privovio.community.page.postdetail.replyholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.postdetail.Reply
import com.privovio.integration.databinding.CommunityLayoutReplyTextBinding

import java.lang.ref.WeakReference

class ReplyTextViewHolder(
    private val binding: CommunityLayoutReplyTextBinding,
    private val style: ReplyCardStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val timeFormat: TimeFormat,
    private val iReplyView: WeakReference<IReplyView>
) : ReplyBaseViewHolder(binding.root, style) {

    override fun onBind(data: Reply) {
        setHeader(data)
        setTextContent(data)
        setLike(data)
        setStyle(data)
    }

    private fun setHeader(data: Reply) {
        requestManager
            .load(data.author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.profileImageView)

        // The listener captures the Reply of this bind, so rebinding a recycled holder replaces it
        // rather than keeping the old row's author.
        binding.profileImageView.setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, data.author)
        }

        binding.authorNameTextView.text = data.author.displayName

        // Hidden first so a recycled row does not keep a previous reply's badge when this author
        // has no ranking or showUserRanking declines it.
        binding.rankingGroup.isVisible = false
        data.author.ranking?.let { ranking ->
            val isShowRanking = showUserRanking.isShowRanking(userRanking = ranking)
            binding.rankingGroup.isVisible = isShowRanking

            if (isShowRanking) {
                binding.authorRankingTextView.text = ranking.displayName
                // Only vector icons are applied; other drawable types are ignored
                val drawable = ResourcesCompat.getDrawable(itemView.resources, ranking.iconDrawable, null) as? VectorDrawable
                if (drawable != null) {
                    binding.authorRankingIconImageView.setImageDrawable(drawable)
                }
            }
        }

        // The text is computed from nowCal and createTime at bind time, so it only changes when
        // the row is bound again.
        binding.replyCreateTimeTextView.text = timeFormat.getDiffTimeText(nowCal, data.createTime, null)
    }

    private fun setTextContent(data: Reply) {
        // A null message text is bound as an empty string.
        setHyperlinkTextView(binding.replyContentTextView, data.message.text.orEmpty())
    }

    private fun setLike(data: Reply) {
        binding.likeReplyCountTextView.text = checkReplyLikeCount(data.footer.likeCount)
        // For an already highlighted like, the listener is removed so the reply cannot be liked
        // again from this row; otherwise a tap passes this bind's Reply to clickLikeReply.
        if (data.footer.likeIsHighlight) {
            binding.likeReplyTouchView.setOnClickListener(null)
        } else {
            binding.likeReplyTouchView.setOnClickListener {
                iReplyView.get()?.clickLikeReply(data)
            }
        }
    }

    private fun setStyle(data: Reply) {
        // Style fields are color resource ids resolved through ContextCompat.getColor against the
        // item's context, not raw color ints.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))

        setHeaderStyle()
        setContentStyle()
        setLikeStyle(data)
    }

    private fun setHeaderStyle() {
        binding.authorNameTextView.setTextColor(
            ContextCompat.getColor(itemView.context, style.headerStyle.nameTextColor)
        )

        // The tint is set on every bind, even when the ranking group is hidden.
        binding.authorRankingIconImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, style.headerStyle.rankingIconTintColor)
        )

        binding.authorRankingTextView.setTextColor(
            ContextCompat.getColor(itemView.context, style.headerStyle.rankingTextColor)
        )

        binding.replyCreateTimeTextView.setTextColor(
            ContextCompat.getColor(itemView.context, style.headerStyle.timeTextColor)
        )
    }

    private fun setContentStyle() {
        binding.replyContentTextView.setTextColor(
            ContextCompat.getColor(itemView.context, style.contentStyle.contentTextColor)
        )
    }

    private fun setLikeStyle(data: Reply) {
        binding.likeReplyIconImageView.setImageResource(style.footerStyle.likeIcon)

        // Uses the same flag as setLike: true gives likeActiveColor and false gives
        // likeNonActiveColor, applied to both the icon and the count.
        if (data.footer.likeIsHighlight) {
            setLikeIconTextTint(
                style.footerStyle.likeActiveColor,
                binding.likeReplyIconImageView,
                binding.likeReplyCountTextView
            )
        } else {
            setLikeIconTextTint(
                style.footerStyle.likeNonActiveColor,
                binding.likeReplyIconImageView,
                binding.likeReplyCountTextView
            )
        }
    }

}
