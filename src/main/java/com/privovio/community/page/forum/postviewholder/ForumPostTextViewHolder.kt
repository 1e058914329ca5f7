/*
 * Binds a ForumPost into a text-only post card. onBind sets the card click, then the header,
 * message and footer, and finally the style, whose colors depend on the same post's footer flags.
 * Header and footer are reset first, so a recycled view never keeps the previous post's listeners
 * or values. Every user action goes through a weak reference to IForumPostView, so clicks do
 * nothing once that view has been collected. Long text is cut to two lines with a read-more
 * control, unless the post is already expanded or isNotNeedShowMore is set.
 */
package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityLayoutForumPostFooterBinding
import com.privovio.integration.databinding.CommunityLayoutForumPostTextBinding
import com.privovio.tools_android.extension.hide
import com.privovio.tools_android.extension.show
import java.lang.ref.WeakReference

/**
 * 發文卡片
 */
open class ForumPostTextViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,

    private val contentWidth: Int,
    private val postView: WeakReference<IForumPostView>,
    private val timeFormat: IFormatTime,
    private val isNotNeedShowMore: Boolean = false
) : ForumPostBaseViewHolder<ForumPost>(view, style, showUserRanking, stockTagPool, requestManager) {

    /**
     * Both bindings wrap the same root view, so header and content views come from one binding and
     * the footer views from the other.
     */
    private val textBinding: CommunityLayoutForumPostTextBinding =
        CommunityLayoutForumPostTextBinding.bind(view)

    private val footerBinding: CommunityLayoutForumPostFooterBinding =
        CommunityLayoutForumPostFooterBinding.bind(view)

    override fun onBind(data: ForumPost) {
        // The listener captures this bind's data, so it is replaced on every bind rather than
        // reused.
        itemView.setOnClickListener {
            postView.get()?.clickDetail(data, itemView)
        }
        setHeader(data)
        setMessage(data)
        setFooter(data)

        setStyle(data)
    }

    private fun resetHeader() {
        with(textBinding) {
            profileImageView.setImageResource(R.drawable.community_ic_post_profile_sample)
            authorNameTextView.setText(R.string.community_default_author_name)
            authorRankingTextView.setText(R.string.community_default_author_ranking)
            rankingGroup.visibility = View.GONE
            postCreateTimeTextView.setText(R.string.community_empty_text)
            moreActionTouchView.setOnClickListener(null)
        }
    }

    private fun setHeader(data: ForumPost) {
        // Resetting first means a post without a ranking keeps the group GONE, because the branch
        // below only runs when ranking is non-null.
        resetHeader()
        //作者
        data.header.author.run {
            textBinding.authorNameTextView.text = displayName
            requestManager
                .load(profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(textBinding.profileImageView)
            textBinding.profileImageView.setOnClickListener {
                CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, this@run)
            }
            ranking?.let { userRanking ->
                if (showUserRanking.isShowRanking(userRanking)) {
                    textBinding.rankingGroup.visibility = View.VISIBLE
                    with(textBinding) {
                        authorRankingTextView.text = userRanking.displayName
                        val drawable = ResourcesCompat.getDrawable(itemView.context.resources, userRanking.iconDrawable, null)
                        drawable?.let {
                            // Only vector drawables are tinted and set; any other drawable type
                            // leaves the icon view unchanged.
                            if (drawable is VectorDrawable) {
                                val color = ContextCompat.getColor(itemView.context, R.color.community_forum_post_header_author_ranking_textColor)
                                drawable.setTint(color)

                                authorRankingIconImageView.setImageDrawable(drawable)
                            }
                        }
                    }
                } else {
                    textBinding.rankingGroup.visibility = View.GONE
                }
            }
        }
        // The create time is shown relative to the current time from nowCal.
        textBinding.postCreateTimeTextView.text = timeFormat.getDiffTimeText(nowCal, data.createTime, null)
        // A null tag list becomes an empty one, so the tag strip is still cleared for posts
        // without tags.
        setStockTags(data.header.stockTags.orEmpty(), textBinding.stockTagContainerRecyclerView)
        //action button
        textBinding.moreActionTouchView.setOnClickListener {
            // The style flag is passed along so the more-actions handler knows whether bookmarking
            // is offered on this card.
            postView.get()?.clickMoreAction(data, style.footerStyle.showBookmarkOption)
        }
    }

    private fun setMessage(data: ForumPost) {
        setTextContent(data)
    }

    private fun setTextContent(data: ForumPost) {
        val message: PostMessage = data.message
        val textView: TextView = textBinding.contentTextView

        // With no text, the read-more control is hidden and its listener is removed, so a recycled
        // card cannot expand a post that has no text.
        if (message.text == null) {
            textView.setText(R.string.community_empty_text)
            textBinding.readMoreTextView.hide()
            textBinding.readMoreTextView.setOnClickListener(null)
        } else {
            setHyperlinkTextView(textView, message.text)
            // Uncapping before measuring matters because a recycled view may still hold maxLines
            // of 2, and measurement would then never report more than two lines.
            textView.maxLines = Integer.MAX_VALUE
            // Expanded posts keep the unlimited line count set above and never show read-more.
            if (message.hasExpanded) {
                textBinding.readMoreTextView.setOnClickListener(null)
                textBinding.readMoreTextView.hide()
            } else {
                val lineCount = measureTextViewLineCount(textView, contentWidth)
                // For example, text measuring 5 lines is capped to 2 with read-more shown, while 2
                // lines, or any count when isNotNeedShowMore is true, shows in full.
                if (lineCount > 2 && !isNotNeedShowMore) {
                    textView.maxLines = 2
                    textBinding.readMoreTextView.setOnClickListener {
                        postView.get()?.clickExpand(data)
                    }
                    textBinding.readMoreTextView.show()
                } else {
                    textBinding.readMoreTextView.setOnClickListener(null)
                    textBinding.readMoreTextView.hide()
                }
            }
        }
    }

    /**
     * 重設 footer
     */
    private fun resetFooter() {
        footerBinding.apply {
            likeCountTextView.setText(R.string.community_zero_text)
            replyCountTextView.setText(R.string.community_zero_text)
            likeButton.setOnClickListener(null)
            discussButton.setOnClickListener(null)
            thirdOptionButton.setOnClickListener(null)
        }
    }

    private fun setFooter(data: ForumPost) {
        resetFooter()
        // These overwrite the zero text set by resetFooter, so a count of 0 ends up blank rather
        // than "0".
        footerBinding.likeCountTextView.text = checkFooterCount(data.footer.likeCount)
        footerBinding.replyCountTextView.text = checkFooterCount(data.footer.replyCount)
        // Already-liked posts get no like listener, and because resetFooter cleared it, tapping
        // like on them does nothing.
        if (data.footer.likeIsHighlight.not()) {
            footerBinding.likeButton.setOnClickListener {
                postView.get()?.likePost(data)
            }
        }
        footerBinding.discussButton.setOnClickListener {
            postView.get()?.clickToDiscuss(data, itemView)
        }
        // The flag is read at click time and picks the same action whose icon setFooterStyle makes
        // visible: bookmark when true, share when false.
        footerBinding.thirdOptionButton.setOnClickListener {
            if (style.footerStyle.showBookmarkOption) {
                postView.get()?.clickBookmark(data)
            } else {
                postView.get()?.sharePost(data)
            }
        }
    }

    //region styles

    override fun setStyle(data: ForumPost) {
        //background
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        // Style runs after the data binding, so the tints set here override any colors the bind
        // steps left on these views.
        setHeaderStyle()
        setContentStyle()
        //底下操作
        setFooterStyle(data)
    }

    //region header

    private fun setHeaderStyle() {
        //名字
        textBinding.authorNameTextView.setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.nameTextColor))
        //等級
        textBinding.authorRankingIconImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, style.headerStyle.rankingIconTintColor))

        textBinding.authorRankingTextView.setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.rankingTextColor))
        //發文時間
        textBinding.postCreateTimeTextView.setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.timeTextColor))
        //更多
        textBinding.moreActionImageView.setImageResource(style.headerStyle.moreActionIcon)
        textBinding.moreActionImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, style.headerStyle.moreActionIconTintColor))
    }
    //endregion

    //region content

    private fun setContentStyle() {
        textBinding.contentTextView.setTextColor(
            ContextCompat.getColor(itemView.context, style.contentStyle.contentTextColor)
        )
        textBinding.readMoreTextView.setText(style.contentStyle.readMoreText)
        textBinding.readMoreTextView.setTextColor(ContextCompat.getColor(itemView.context, style.contentStyle.readMoreTextColor))
    }
    //endregion

    //region footer

    private fun setFooterStyle(data: ForumPost) {
        //讚
        footerBinding.likeIconImageView.setImageResource(style.footerStyle.likeIcon)
        // The like icon and count share one color, with active or non-active chosen by the post's
        // highlight flag; the reply pair below follows the same rule.
        if (data.footer.likeIsHighlight) {
            setFooterIconTextTint(style.footerStyle.likeActiveColor, footerBinding.likeIconImageView, footerBinding.likeCountTextView)
        } else {
            setFooterIconTextTint(style.footerStyle.likeNonActiveColor, footerBinding.likeIconImageView, footerBinding.likeCountTextView)
        }
        //留言
        footerBinding.replyIconImageView.setImageResource(style.footerStyle.discussIcon)
        if (data.footer.replyIsHighlight) {
            setFooterIconTextTint(style.footerStyle.discussActiveColor, footerBinding.replyIconImageView, footerBinding.replyCountTextView)
        } else {
            setFooterIconTextTint(style.footerStyle.discussNonActiveColor, footerBinding.replyIconImageView, footerBinding.replyCountTextView)
        }
        //分享
        footerBinding.shareImageView.setImageResource(style.footerStyle.shareIcon)
        footerBinding.shareImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, style.footerStyle.shareIconTintColor))

        //收藏　
        if (data.footer.isBookmark) {
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.bookmarkIcon)
        } else {
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.nonBookmarkIcon)
        }
        // Exactly one of bookmark and share is visible, which matches the choice the third option
        // button makes when clicked.
        val showBookmark = style.footerStyle.showBookmarkOption
        footerBinding.bookmarkImageView.isVisible = showBookmark
        footerBinding.shareImageView.isVisible = showBookmark.not()
    }
    //endregion

    //endregion
}
