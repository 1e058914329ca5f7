/*
 * Binds a forum post that carries a video into a recycled list row. onBind resets and fills the
 * header (author, avatar, ranking, time, stock tags, more action), then the video thumbnail and
 * collapsible text, then the footer counts and actions, and finally applies the card style's
 * colors and icons. Every tap is forwarded through a weak reference to the post view, so taps do
 * nothing once that view is gone. The player view comes from outside: callers attach it with
 * bindPlayer, switch the thumbnail and spinner with the two visibility setters, and detach it with
 * unBindPlayerAndReset. The holder stores itself in itemView.tag, so code that has only the row
 * view can look it up.
 */
package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View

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
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityLayoutForumPostFooterBinding
import com.privovio.integration.databinding.CommunityLayoutForumPostVideoBinding

import com.privovio.tools_android.extension.hide
import com.privovio.tools_android.extension.show
import java.lang.ref.WeakReference

/**
 * ViewHolder for video layout type
 *
 * @property contentWidth The width for calculate text line.
 * @property postView Callback interface.
 * @property timeFormat Format date time.
 * @property isNotNeedShowMore Whether not need show more or not.
 */
internal open class ForumPostVideoViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    private val contentWidth: Int,
    private val postView: WeakReference<IForumPostView>,
    private val timeFormat: IFormatTime,
    private val isNotNeedShowMore: Boolean = false
) : ForumPostBaseViewHolder<ForumPost>(
    view,
    style,
    showUserRanking,
    stockTagPool,
    requestManager
) {

    /**
     * Both bindings wrap the same root view, so the video views and the footer views belong to one
     * itemView and are bound together on every onBind.
     */
    private val videoBinding = CommunityLayoutForumPostVideoBinding.bind(view)
    private val footerBinding = CommunityLayoutForumPostFooterBinding.bind(view)

    /**
     * setStyle runs after the content setters and reads the same data, so the footer tints follow
     * this post's like and reply highlight flags.
     */
    override fun onBind(data: ForumPost) {
        itemView.setOnClickListener {
            postView.get()?.clickDetail(data, itemView)
        }
        setHeader(data = data)
        setMessage(data = data)
        setFooter(data = data)
        setStyle(data)
        itemView.tag = this
    }

    /**
     * Restores every header field and clears the more-action listener, so a recycled row shows
     * nothing from its previous post. For example, when the new author has no ranking, the ranking
     * group stays hidden.
     */
    private fun resetHeader() {
        videoBinding.profileImageView.setImageResource(R.drawable.community_ic_post_profile_sample)
        videoBinding.authorNameTextView.setText(R.string.community_default_author_name)
        videoBinding.authorRankingTextView.setText(R.string.community_default_author_ranking)
        videoBinding.rankingGroup.isVisible = false
        videoBinding.postCreateTimeTextView.setText(R.string.community_empty_text)
        videoBinding.moreActionTouchView.setOnClickListener(null)
    }

    /**
     * Always calls resetHeader first, so each branch below only has to set what this post
     * provides.
     */
    private fun setHeader(data: ForumPost) {
        resetHeader()

        val author =data.header.author

        videoBinding.authorNameTextView.setText(author.displayName
        )
        /**
         * Load profile to ProfileImageView
         */
        requestManager.load(author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(videoBinding.profileImageView)
        videoBinding.profileImageView.setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, author)
        }

        /**
         * Set user ranking info
         */
        author.ranking?.let { userRanking ->
            val isShowRanking = showUserRanking.isShowRanking(userRanking = userRanking)
            videoBinding.rankingGroup.isVisible = isShowRanking
            if (isShowRanking) {
                videoBinding.authorRankingTextView.setText(userRanking.displayName)

                /**
                 * Load color to ImageView
                 */
                (ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    userRanking.iconDrawable,
                    null
                ) as? VectorDrawable)?.run {
                    this.setTint(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.community_forum_post_header_author_ranking_textColor
                        )
                    )
                    videoBinding.authorRankingIconImageView.setImageDrawable(this)
                }
            }
        }

        /**
         * Bind create time.
         */
        val diffTimeText = timeFormat.getDiffTimeText(nowCal, data.createTime, null)
        videoBinding.postCreateTimeTextView.setText(diffTimeText)


        // The stock-tag list is shown whenever it is non-null, even when it is empty. Only null
        // hides it.
        val stockTags = data.header.stockTags
        if (stockTags != null) {
            videoBinding.stockTagContainerRecyclerView.isVisible = true
            setStockTags(
                stockTags = stockTags,
                recyclerView = videoBinding.stockTagContainerRecyclerView
            )
        } else {
            videoBinding.stockTagContainerRecyclerView.isVisible = false
        }

        /**
         * Bind more action.
         */
        videoBinding.moreActionTouchView.setOnClickListener {
            postView.get()?.clickMoreAction(data, style.footerStyle.showBookmarkOption)
        }
    }

    /**
     * The video part is bound before the text. It may return early without affecting the text
     * binding.
     */
    private fun setMessage(data: ForumPost) {
        setVideoContent(data)
        setTextContent(data)
    }

    private fun setTextContent(data: ForumPost) {
        val message = data.message

        videoBinding.contentTextView.apply {
            /**
             * Set content text
             */
            if (message.text == null) {
                setText(R.string.community_empty_text)
                videoBinding.readMoreTextView.hide()
                videoBinding.readMoreTextView.setOnClickListener(null)
                return
            } else {
                setHyperlinkTextView(textView = this, textContent = message.text!!)

                //Set max line to define line not correct when text is too long
                maxLines = Int.MAX_VALUE
            }
        }

        // Posts already expanded show their full text, and read-more is hidden.
        if (message.hasExpanded) {
            videoBinding.readMoreTextView.setOnClickListener(null)
            videoBinding.readMoreTextView.hide()
        } else {
            // Lines are measured at contentWidth. For example, 3 lines collapses to 2 and shows
            // read-more, unless isNotNeedShowMore is set. A count of 2 or less shows the full
            // text.
            val canSeeFullText =
                measureTextViewLineCount(videoBinding.contentTextView, contentWidth) <= 2
            if (canSeeFullText || isNotNeedShowMore) {
                videoBinding.readMoreTextView.setOnClickListener(null)
                videoBinding.readMoreTextView.hide()
            } else {
                videoBinding.contentTextView.maxLines = 2
                // Expanding is left to the post view's clickExpand. This holder only forwards the
                // tap.
                videoBinding.readMoreTextView.setOnClickListener {
                    postView.get()?.clickExpand(data)
                }
                videoBinding.readMoreTextView.show()
            }
        }
    }

    /**
     * When there is no video or no thumbnail URL, this returns without touching the thumbnail or
     * spinner views, so they keep whatever state the row already had.
     */
    private fun setVideoContent(data: ForumPost) {
        val video = data.message.video ?: return

        val thumbnail = video.thumbnailImageUrl ?: return

        // With no player attached, the still thumbnail is shown. With a player child present, the
        // thumbnail is hidden so the player shows. The spinner is hidden in both cases.
        if (videoBinding.videoPlayContainerFrameLayout.childCount <= 0) {
            videoBinding.videoLoadingProgressBar.hide()
            videoBinding.videoThumbnailImageView.show()
        }else{
            videoBinding.videoThumbnailImageView.hide()
            videoBinding.videoLoadingProgressBar.hide()
        }

        // The thumbnail is loaded even when it is hidden, so it is ready when unBindPlayerAndReset
        // shows it again.
        requestManager.load(thumbnail)
            .into(videoBinding.videoThumbnailImageView)
    }

    /**
     * Sets both counts back to zero text and clears all three footer listeners before setFooter
     * rebinds them.
     */
    private fun resetFooter() {
        videoBinding.apply {
            footerBinding.likeCountTextView.setText(R.string.community_zero_text)
            footerBinding.replyCountTextView.setText(R.string.community_zero_text)
            footerBinding.likeButton.setOnClickListener(null)
            footerBinding.discussButton.setOnClickListener(null)
            footerBinding.thirdOptionButton.setOnClickListener(null)
        }
    }

    private fun setFooter(data: ForumPost) {
        resetFooter()

        val footer = data.footer
        footerBinding.likeCountTextView.setText(checkFooterCount(footer.likeCount))
        footerBinding.replyCountTextView.setText(checkFooterCount(footer.replyCount))
        // The like listener is attached only when the like is not highlighted. For an already
        // highlighted post, the reset leaves likeButton with no listener, so tapping it does
        // nothing.
        if (footer.likeIsHighlight.not()) {
            footerBinding.likeButton.setOnClickListener {
                postView.get()?.likePost(data)
            }
        }
        footerBinding.discussButton.setOnClickListener {
            postView.get()?.clickToDiscuss(data, itemView)
        }
        // The action is chosen at tap time from showBookmarkOption: bookmark when true, share when
        // false. This matches the icon that setFooterStyle makes visible.
        footerBinding.thirdOptionButton.setOnClickListener {
            if (style.footerStyle.showBookmarkOption) {
                postView.get()?.clickBookmark(data)
            } else {
                postView.get()?.sharePost(data)
            }
        }
    }

    /**
     * Called from outside during playback. onBind also sets thumbnail visibility through
     * setVideoContent.
     */
    fun setThumbnailVisibility(isShow: Boolean) {
        if (isShow) {
            videoBinding.videoThumbnailImageView.show()
        } else {
            videoBinding.videoThumbnailImageView.hide()
        }
    }

    fun setProgressBarVisibility(isShow: Boolean) {
        if (isShow) {
            videoBinding.videoLoadingProgressBar.show()
        } else {
            videoBinding.videoLoadingProgressBar.hide()
        }
    }

    /**
     * playerView must have no parent, because ViewGroup.addView throws if it already has one.
     * Detach it from any previous row first, for example with unBindPlayerAndReset.
     */
    fun bindPlayer(playerView: View) {
        videoBinding.videoPlayContainerFrameLayout.addView(playerView)
        playerView.requestFocus()
    }

    /**
     * The thumbnail is shown again and the spinner hidden before the player is removed, so the row
     * falls back to its still image. Removing a view that is not a child has no effect.
     */
    fun unBindPlayerAndReset(playerView: View) {
        videoBinding.videoThumbnailImageView.show()
        videoBinding.videoLoadingProgressBar.hide()
        videoBinding.videoPlayContainerFrameLayout.removeView(playerView)
        playerView.clearFocus()
    }

    /**
     * Applies the style's background and then the header, content and footer styles. Only the
     * footer part depends on the post data.
     */
    override fun setStyle(data: ForumPost) {
        videoBinding.postContainerConstrainLayout.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                style.backgroundColor
            )
        )
        setHeaderStyle()
        setContentStyle()
        setFooterStyle(data)
    }

    /**
     * The ranking icon gets a tint list here as well as the drawable tint applied in setHeader.
     */
    private fun setHeaderStyle() {
        // author
        videoBinding.authorNameTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.nameTextColor
            )
        )

        // ranking
        videoBinding.authorRankingIconImageView.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.rankingIconTintColor
                )
            )
        videoBinding.authorRankingTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.rankingTextColor
            )
        )

        // time
        videoBinding.postCreateTimeTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.timeTextColor
            )
        )

        // more action icon
        videoBinding.moreActionImageView.setImageResource(
            style.headerStyle.moreActionIcon
        )
        videoBinding.moreActionImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.moreActionIconTintColor
            )
        )
    }

    private fun setContentStyle() {
        videoBinding.contentTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.contentTextColor
            )
        )
        videoBinding.readMoreTextView.setText(style.contentStyle.readMoreText)
        videoBinding.readMoreTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.readMoreTextColor
            )
        )
    }

    /**
     * Each footer icon gets its active or non-active color from the post's highlight flags. The
     * bookmark icon is also chosen by isBookmark.
     */
    private fun setFooterStyle(data: ForumPost) {
        // thumb up
        footerBinding.likeIconImageView.setImageResource(style.footerStyle.likeIcon)
        if (data.footer.likeIsHighlight) {
            setFooterIconTextTint(
                style.footerStyle.likeActiveColor,
                footerBinding.likeIconImageView,
                footerBinding.likeCountTextView
            )
        } else {
            setFooterIconTextTint(
                style.footerStyle.likeNonActiveColor,
                footerBinding.likeIconImageView,
                footerBinding.likeCountTextView
            )
        }
        // comment
        footerBinding.replyIconImageView.setImageResource(style.footerStyle.discussIcon)
        if (data.footer.replyIsHighlight) {
            setFooterIconTextTint(
                style.footerStyle.discussActiveColor,
                footerBinding.replyIconImageView,
                footerBinding.replyCountTextView
            )
        } else {
            setFooterIconTextTint(
                style.footerStyle.discussNonActiveColor,
                footerBinding.replyIconImageView,
                footerBinding.replyCountTextView
            )
        }
        // share
        footerBinding.shareImageView.setImageResource(style.footerStyle.shareIcon)
        footerBinding.shareImageView.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.footerStyle.shareIconTintColor
                )
            )

        // bookmark
        if (data.footer.isBookmark) {
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.bookmarkIcon)
        } else {
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.nonBookmarkIcon)
        }

        // visibility
        val isShowBookmarkOption = style.footerStyle.showBookmarkOption

        // Exactly one of the bookmark and share icons is visible. Which one depends on the same
        // flag that selects the thirdOptionButton action.
        footerBinding.bookmarkImageView.isVisible = isShowBookmarkOption
        footerBinding.shareImageView.isVisible = !isShowBookmarkOption
    }
}
