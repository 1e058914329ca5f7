/*
 * Binds a video forum post into a recycled list row: it fills the header (author, ranking, time,
 * stock tags), the text and video thumbnail, and the like, reply and bookmark-or-share footer,
 * then applies colours and icons from the card style. onBind runs the content setters first and
 * setStyle last, and every click is forwarded through the weakly held post-view callback. Each
 * setter clears what the previous post left, because the row is reused. A player view can be
 * attached to and removed from the video container from outside, and that attachment decides
 * whether the thumbnail is shown on the next bind.
 */
package com.privovio.community.page.forum.forumbaseviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.page.forum.postviewholder.ForumPostBaseViewHolder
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
 * the base view holder of video post.
 */
internal open class ForumVideoBaseViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    //限制內文顯示兩行的寬度
    private val contentWidth: Int,
    /**
     * 操作Post layout的callback.
     */
    private val postView: WeakReference<IForumPostView>,
    /**
     * format timestamp
     */
    private val timeFormat: IFormatTime,
) : ForumPostBaseViewHolder<ForumPost>(view, style, showUserRanking, stockTagPool, requestManager) {

    /**
     * Both bindings wrap the same item view, so footer and video widgets share one layout tree.
     */
    private val footerBinding = CommunityLayoutForumPostFooterBinding.bind(view)

    private val videoBinding = CommunityLayoutForumPostVideoBinding.bind(view)

    /**
     * Content setters run before setStyle, and setFooterStyle reads the same post's highlight and
     * bookmark flags that setFooter used for listeners.
     */
    @CallSuper
    override fun onBind(data: ForumPost) {
        //點擊到留言頁
        itemView.setOnClickListener {
            // The callback is held weakly; once it has been collected, the click does nothing.
            postView.get()?.clickDetail(data, itemView)
        }
        //設定header
        setHeader(data)
        //設定發言內容
        setMessage(data)
        //設定互動區
        setFooter(data)
        //設定樣式
        setStyle(data)

        // Stores this holder on the row view, so code that only has the view can reach the holder.
        itemView.tag = this
    }

    @CallSuper
    override fun setStyle(data: ForumPost) {
        // The background colour is reapplied on every bind, so a recycled row never keeps another
        // style's colour.
        videoBinding.postContainerConstrainLayout.setBackgroundColor(
            ContextCompat.getColor(itemView.context, style.backgroundColor)
        )

        // header style
        setHeaderStyle()

        // content style
        setContentStyle()

        // footer style
        setFooterStyle(data)
    }

    /**
     * 設定Header view.
     *
     * @param data forum post.
     */
    private fun setHeader(data: ForumPost) {
        //reset view
        resetHeader()

        //設定author
        val author = data.header.author
        /**
         * 發文者暱稱
         */
        videoBinding.authorNameTextView.text = author.displayName
        /**
         * 發文者大頭貼
         */
        requestManager
            .load(author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(videoBinding.profileImageView)
        /**
         * 發文者大頭貼點擊事件
         */
        videoBinding.profileImageView.setOnClickListener {
            // Captures the author of this bind; a later bind replaces the listener, so stale
            // authors are not reported.
            CommunityOutEventManager.sendAuthorAvatarClickEvent(
                context = itemView.context,
                author = author
            )
        }

        /**
         * 發文者身分
         */
        author.ranking?.let { ranking ->
            val showAuthorRankingText = showUserRanking.isShowRanking(ranking)
            // With a ranking present, the group's visibility follows isShowRanking; with no
            // ranking, it stays hidden from resetHeader.
            videoBinding.rankingGroup.isVisible = showAuthorRankingText
            if (showAuthorRankingText) {
                videoBinding.authorRankingTextView.text = ranking.displayName

                //icon
                val rankingDrawable = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    ranking.iconDrawable,
                    null
                ) as? VectorDrawable
                // The safe cast yields null for a drawable that is not a VectorDrawable, and the
                // icon view then keeps whatever image it already had.
                rankingDrawable?.let {
                    it.setTint(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.community_forum_post_header_author_ranking_textColor
                        )
                    )
                    // This tint is set on the drawable itself, while setHeaderStyle later sets a
                    // tint list on the image view.
                    videoBinding.authorRankingIconImageView.setImageDrawable(it)
                }
            }
        }

        /**
         * 發文時間
         */
        videoBinding.postCreateTimeTextView.text = timeFormat.getDiffTimeText(
            nowCal,
            data.createTime,
            null
        )

        /**
         * stock tag list
         */
        setStockTags(data.header.stockTags.orEmpty(), videoBinding.stockTagContainerRecyclerView)

        /**
         * 更多選項按鈕
         */
        videoBinding.moreActionTouchView.setOnClickListener {
            postView.get()?.clickMoreAction(
                data = data,
                showBookmarkOption = style.footerStyle.showBookmarkOption
            )
        }
    }

    /**
     * reset header view.
     */
    private fun resetHeader() {
        // Resets every header field to defaults first, so a post without a ranking or time never
        // shows the previous post's values.
        videoBinding.profileImageView.setImageResource(R.drawable.community_ic_post_profile_sample)

        videoBinding.authorNameTextView.setText(R.string.community_default_author_name)

        videoBinding.authorRankingTextView.setText(R.string.community_default_author_ranking)
        videoBinding.rankingGroup.isVisible = false

        videoBinding.postCreateTimeTextView.setText(R.string.community_empty_text)

        // The listener is cleared here and set again at the end of setHeader, so it always refers
        // to the current post.
        videoBinding.moreActionTouchView.setOnClickListener(null)
    }

    /**
     * 設定需要顯示的內文
     *
     * @param data forum post.
     */
    private fun setMessage(data: ForumPost) {

        //設定影片內容
        setVideoContent(data)
        //設定文字內容
        setTextContent(data)
    }

    /**
     * 設定文字內容
     *
     * @param data forum post.
     */
    private fun setTextContent(
        data: ForumPost,
    ) {
        // Only message.text and message.hasExpanded control the text area and the read-more
        // button.
        val message = data.message
        val contentTextView = videoBinding.contentTextView

        val content = message.text
        //當內容為空, 設為隱藏view
        if (content == null) {
            // With null text, the view shows the empty string and read-more is hidden and
            // unclickable; setHyperlinkTextView is skipped.
            contentTextView.setText(R.string.community_empty_text)
            videoBinding.readMoreTextView.hide()
            videoBinding.readMoreTextView.setOnClickListener(null)
            return
        }

        //content view
        setHyperlinkTextView(contentTextView, content)
        // Removes any two-line cap from an earlier bind before measuring, so a recycled row does
        // not undercount lines.
        contentTextView.maxLines = Int.MAX_VALUE

        val hasExpanded = message.hasExpanded

        when {

            hasExpanded -> {
                videoBinding.readMoreTextView.setOnClickListener(null)
                videoBinding.readMoreTextView.hide()
            }

            else -> {
                // Measures against the fixed contentWidth, not the view's current width, so the
                // result does not depend on layout having run.
                val realLines = measureTextViewLineCount(contentTextView, contentWidth)

                // Example: text that wraps to 5 lines gets maxLines 2 and a visible read-more;
                // text of exactly 2 lines keeps no cap and hides the button.
                if (realLines > 2) {
                    //collapse button status = visible
                    contentTextView.maxLines = 2
                    // Tapping read-more asks the callback to expand the post; the next bind with
                    // hasExpanded true then skips measuring and shows all lines.
                    videoBinding.readMoreTextView.setOnClickListener { postView.get()?.clickExpand(data) }
                    videoBinding.readMoreTextView.show()
                } else {
                    videoBinding.readMoreTextView.setOnClickListener(null)
                    videoBinding.readMoreTextView.hide()
                }
            }
        }
    }

    /**
     * 設定影片內容
     *
     * @param data data forum post.
     */
    private fun setVideoContent(data: ForumPost) {

        // With no video or no thumbnail URL, none of the video views are touched, so they keep
        // their previous visibility.
        data.message.video?.thumbnailImageUrl?.let { url ->

            when {
                // A child in the container means a player view is attached by bindPlayer, so the
                // thumbnail and spinner are hidden and the player shows.
                videoBinding.videoPlayContainerFrameLayout.childCount > 0 -> {
                    videoBinding.videoThumbnailImageView.hide()
                    videoBinding.videoLoadingProgressBar.hide()
                }
                else -> {
                    videoBinding.videoLoadingProgressBar.hide()
                    videoBinding.videoThumbnailImageView.show()
                }
            }

            // The thumbnail is loaded in both branches, so it is ready when unBindPlayerAndReset
            // shows it again.
            requestManager
                .load(url)
                .into(videoBinding.videoThumbnailImageView)
        }

    }


    /**
     * reset footer view.
     */
    private fun resetFooter() {
        // Counts fall back to the zero string and all three buttons lose their listeners before
        // setFooter reassigns them.
        footerBinding.likeCountTextView.setText(R.string.community_zero_text)

        footerBinding.replyCountTextView.setText(R.string.community_zero_text)

        footerBinding.likeButton.setOnClickListener(null)
        footerBinding.discussButton.setOnClickListener(null)
        footerBinding.thirdOptionButton.setOnClickListener(null)
    }

    /**
     * 設定留言底下的互動區塊
     *
     * @param data forum post.
     */
    private fun setFooter(data: ForumPost) {
        //reset view
        resetFooter()

        //like count
        footerBinding.likeCountTextView.text = checkFooterCount(data.footer.likeCount)

        //reply count
        footerBinding.replyCountTextView.text = checkFooterCount(data.footer.replyCount)

        //like button
        if (!data.footer.likeIsHighlight) {
            // A like listener is only attached when the post is not yet highlighted; otherwise the
            // button keeps the null listener from resetFooter and taps do nothing.
            footerBinding.likeButton.setOnClickListener {
                postView.get()?.likePost(data)
            }
        }

        //discuss button
        footerBinding.discussButton.setOnClickListener {
            postView.get()?.clickToDiscuss(data = data, itemView = itemView)
        }

        //收藏或分享按鈕
        footerBinding.thirdOptionButton.setOnClickListener {
            // The same flag picks the icon shown in setFooterStyle, so the tap action always
            // matches the visible bookmark or share icon.
            when (style.footerStyle.showBookmarkOption) {
                true -> postView.get()?.clickBookmark(data)
                false -> postView.get()?.sharePost(data)
            }
        }
    }

    /**
     * Controls the display of the thumbnail view.
     *
     * @param isShow true view is display, false view is hide.
     */
    fun setThumbnailVisibility(isShow: Boolean) {
        // Lets player code outside this class swap between the thumbnail and the playing video.
        videoBinding.videoThumbnailImageView.apply {
            when (isShow) {
                true -> show()
                false -> hide()
            }
        }
    }

    /**
     * Controls the display of the progress bar view.
     *
     * @param isShow true view is display, false view is hide.
     */
    fun setProgressBarVisibility(isShow: Boolean) {
        // Lets player code outside this class show the spinner while video is loading.
        videoBinding.videoLoadingProgressBar.apply {
            when (isShow) {
                true -> show()
                false -> hide()
            }
        }
    }

    /**
     * Bind the Player view onto the video container.
     *
     * @param playerView player view.
     */
    fun bindPlayer(playerView: View) {
        // After this, the container's childCount is above zero, so later binds hide the thumbnail
        // until unBindPlayerAndReset removes the view.
        videoBinding.videoPlayContainerFrameLayout.addView(playerView)
        playerView.requestFocus()
    }

    /**
     * Unbind the Player view from the video container and reset the view state.
     *
     * @param playerView player view.
     */
    fun unBindPlayerAndReset(playerView: View) {
        // Thumbnail back on and spinner off, matching the state setVideoContent gives an empty
        // container.
        videoBinding.videoThumbnailImageView.show()
        videoBinding.videoLoadingProgressBar.hide()

        // Removing the view returns childCount to zero for the same player, so the next bind shows
        // the thumbnail again.
        videoBinding.videoPlayContainerFrameLayout.removeView(playerView)

        playerView.clearFocus()
    }

    /**
     * 設定header文字
     */
    private fun setHeaderStyle() {
        videoBinding.authorNameTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.nameTextColor
            )
        )

        // Applied as a tint list on the image view, on top of any tint already set on the drawable
        // in setHeader.
        videoBinding.authorRankingIconImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, style.headerStyle.rankingIconTintColor)
        )

        videoBinding.authorRankingTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.rankingTextColor
            )
        )

        videoBinding.postCreateTimeTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.timeTextColor
            )
        )

        // The icon resource comes from the style, so the tint below must be set after it.
        videoBinding.moreActionImageView.setImageResource(style.headerStyle.moreActionIcon)
        videoBinding.moreActionImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.moreActionIconTintColor
            )
        )
    }

    /**
     * 設定留言內文
     */
    private fun setContentStyle() {
        videoBinding.contentTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.contentTextColor
            )
        )

        // The read-more label and colour come from the style; setTextContent only decides whether
        // the label is visible.
        videoBinding.readMoreTextView.setText(style.contentStyle.readMoreText)
        videoBinding.readMoreTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.readMoreTextColor
            )
        )
    }

    /**
     * 設定footer樣式
     */
    private fun setFooterStyle(data: ForumPost) {
        footerBinding.likeIconImageView.setImageResource(style.footerStyle.likeIcon)
        // Active or non-active colour is applied to both the like icon and its count together
        // through setFooterIconTextTint.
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

        footerBinding.replyIconImageView.setImageResource(style.footerStyle.discussIcon)
        // Reply highlighting uses its own flag, separate from the like state.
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

        //share icon
        footerBinding.shareImageView.setImageResource(style.footerStyle.shareIcon)
        footerBinding.shareImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(itemView.context, style.footerStyle.shareIconTintColor)
        )

        //bookmark
        if (data.footer.isBookmark) {
            // The icon follows isBookmark, but the view is only visible when the style enables the
            // bookmark option.
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.bookmarkIcon)
        } else {
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.nonBookmarkIcon)
        }
        // Exactly one of the bookmark or share icons is visible: true shows bookmark and removes
        // share from layout, false does the reverse.
        val showBookmarkOption = style.footerStyle.showBookmarkOption
        //bookmark option
        footerBinding.bookmarkImageView.isVisible = showBookmarkOption
        footerBinding.shareImageView.isGone = showBookmarkOption
    }
}
