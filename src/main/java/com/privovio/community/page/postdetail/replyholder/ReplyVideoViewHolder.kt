/*
 * Binds one Reply into the views of a CommunityLayoutReplyVideoBinding row, following the same
 * four steps as the text holder: header, content, like control, then style. The header loads a
 * circle-cropped avatar with Glide and sets the name, an optional ranking badge and a relative
 * time. Content is bound only as hyperlinked message text; this holder sets no other media views.
 * The like state from the reply's footer decides both whether the tap target has a listener and
 * which ReplyCardStyle color tints the like icon and count.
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
import com.privovio.integration.databinding.CommunityLayoutReplyVideoBinding

import java.lang.ref.WeakReference

class ReplyVideoViewHolder(
    private val binding: CommunityLayoutReplyVideoBinding,
    private val style: ReplyCardStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val timeFormat: TimeFormat,
    private val iReplyView: WeakReference<IReplyView>
) : ReplyBaseViewHolder(binding.root, style) {

    override fun onBind(data: Reply) {
        setHeader(data)
        setContent(data)
        setLike(data)
        setStyle(data)
    }

    private fun setHeader(data: Reply) {
        requestManager
            .load(data.author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.profileImageView)

        // Each bind installs a new listener holding the current Reply, so the click reports the
        // author shown now.
        binding.profileImageView.setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, data.author)
        }

        binding.authorNameTextView.text = data.author.displayName

        // Reset before the ranking check, because the holder may be reused from a row whose author
        // showed a badge.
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

        // The time text is fixed at bind time and is only refreshed when the row is bound again.
        binding.replyCreateTimeTextView.text = timeFormat.getDiffTimeText(nowCal, data.createTime, null)
    }

    private fun setContent(data: Reply) {
        // Forwards to setTextContent, so the message text is the only content this holder fills
        // in.
        setTextContent(data)
    }

    private fun setTextContent(data: Reply) {
        // orEmpty turns a null message text into an empty string before it reaches
        // setHyperlinkTextView.
        setHyperlinkTextView(binding.replyContentTextView, data.message.text.orEmpty())
    }

    private fun setLike(data: Reply) {
        binding.likeReplyCountTextView.text = checkReplyLikeCount(data.footer.likeCount)
        // A highlighted like clears the listener, so this row cannot send a second like; an
        // unhighlighted one sends this bind's Reply to clickLikeReply.
        if (data.footer.likeIsHighlight) {
            binding.likeReplyTouchView.setOnClickListener(null)
        } else {
            binding.likeReplyTouchView.setOnClickListener {
                iReplyView.get()?.clickLikeReply(data)
            }
        }
    }

    private fun setStyle(data: Reply) {
        // Colors in ReplyCardStyle are resource ids, resolved here with the item's context.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))

        setHeaderStyle()
        setContentStyle()
        setLikeStyle(data)
    }

    private fun setHeaderStyle() {
        binding.authorNameTextView.setTextColor(
            ContextCompat.getColor(itemView.context, style.headerStyle.nameTextColor)
        )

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
        // The icon resource is set on every bind, and the tint below is chosen from the same
        // likeIsHighlight flag that setLike read, applying likeActiveColor or likeNonActiveColor
        // to both the icon and the count.
        binding.likeReplyIconImageView.setImageResource(style.footerStyle.likeIcon)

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
