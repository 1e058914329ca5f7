/*
 * Fills one reused list row with a forum post: a header with the author, ranking, relative time
 * and stock tags, a text body that can collapse to two lines behind a read-more link, an image
 * grid for one, two, or three or more images, and a footer with like, reply and bookmark-or-share
 * actions. onBind runs header, message, footer and style in that order. The header and footer
 * steps first clear text and click listeners, because the holder is reused across posts. Taps are
 * passed to the IForumPostView held through a WeakReference, so once that view is collected the
 * taps do nothing. Glide's RequestManager loads the avatar and images, and ForumPostCardStyle
 * supplies every color and icon applied by setStyle.
 */
package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.ImageView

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
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityLayoutForumPostFooterBinding
import com.privovio.integration.databinding.CommunityLayoutForumPostImagesBinding

import com.privovio.tools_android.extension.hide
import com.privovio.tools_android.extension.show
import java.lang.ref.WeakReference

/**
 * contentWidth is the width the text body is measured against when deciding whether to collapse
 * it, and isNotNeedShowMore set to true turns collapsing off so long text is always shown in full.
 */
open class ForumPostImagesViewHolder(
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
     * Both bindings wrap the same root view, so the row's layout must contain the views of the
     * images layout and the footer layout.
     */
    private val imagesBinding = CommunityLayoutForumPostImagesBinding.bind(view)
    private val footerBinding = CommunityLayoutForumPostFooterBinding.bind(view)

    /**
     * Format for the counter over the last grid cell, for example 5 images give "+2".
     */
    private val moreTextStringTemplate by lazy { "+%d" }

    /**
     * Every listener is set again on each bind so that it captures the current post. setStyle runs
     * last so colors and icons are applied after the content is in place.
     */
    override fun onBind(data: ForumPost) {
        itemView.setOnClickListener {
            postView.get()?.clickDetail(
                data = data,
                itemView = itemView
            )
        }
        setHeader(data)
        setMessage(data)
        setFooter(data)
        setStyle(data)
    }

    /**
     * Default values shown until setHeader fills in the author's data. rankingGroup is not touched
     * here because setHeader sets its visibility in both branches.
     */
    private fun resetHeader() {
        imagesBinding.apply {
            profileImageView.setImageResource(R.drawable.community_ic_post_profile_sample)
            authorNameTextView.setText(R.string.community_default_author_name)
            authorRankingTextView.setText(R.string.community_default_author_ranking)
            postCreateTimeTextView.setText(R.string.community_empty_text)
            moreActionTouchView.setOnClickListener(null)
        }
    }

    private fun setHeader(data: ForumPost) {
        resetHeader()
        val author = data.header.author
        imagesBinding.apply {
            authorNameTextView.text = author.displayName
            // The avatar is cropped to a circle. The avatar click sends an out event with this
            // author rather than going through postView.
            requestManager.load(author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(profileImageView)
            profileImageView.setOnClickListener {
                CommunityOutEventManager.sendAuthorAvatarClickEvent(
                    context = itemView.context,
                    author = author
                )
            }
            val userRanking = author.ranking
            // When the author has no ranking, rankingGroup is hidden.
            if (userRanking != null) {
                // showUserRanking decides per ranking whether to show it. When it returns false,
                // the group is hidden and its text and icon keep their previous values.
                val showRanking = showUserRanking.isShowRanking(
                    userRanking = userRanking
                )
                rankingGroup.isVisible = showRanking
                if (showRanking) {
                    // The ranking icon is tinted and set only when the resource loads as a
                    // VectorDrawable. For any other drawable type, authorRankingIconImageView is
                    // left unchanged.
                    authorRankingTextView.text = userRanking.displayName
                    (ResourcesCompat.getDrawable(
                        itemView.context.resources,
                        userRanking.iconDrawable,
                        null
                    ) as? VectorDrawable)?.let {
                        it.setTint(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.community_forum_post_header_author_ranking_textColor
                            )
                        )
                        authorRankingIconImageView.setImageDrawable(it)
                    }
                }
            } else {
                rankingGroup.isVisible = false
            }
            // The time text is the difference between nowCal and the post's createTime, as
            // formatted by timeFormat, with null as the third argument.
            postCreateTimeTextView.text = timeFormat.getDiffTimeText(
                nowCal,
                data.createTime,
                null
            )
            // A post with no stock tags passes an empty list, so the tag container is still bound.
            setStockTags(data.header.stockTags.orEmpty(), stockTagContainerRecyclerView)
            // The style's bookmark flag is passed with the post, the same flag that picks the
            // footer's third action.
            moreActionTouchView.setOnClickListener {
                postView.get()?.clickMoreAction(
                    data = data,
                    showBookmarkOption = style.footerStyle.showBookmarkOption
                )
            }
        }
    }

    /**
     * The image step resets the text view before the text step fills it. That is why
     * setTextContent must run after both image steps.
     */
    private fun setMessage(data: ForumPost) {
        resetForShowImageContent(data)
        setImageContent(data)
        setTextContent(data)
    }

    /**
     * The text view is set to unlimited lines before it is measured, so that a limit of 2 left
     * over from the previous post does not hide the real line count.
     */
    private fun setTextContent(data: ForumPost) {
        val message = data.message
        val contentTextView = imagesBinding.contentTextView
        if (message.text == null) {
            contentTextView.setText(R.string.community_empty_text)
            imagesBinding.readMoreTextView.hide()
            imagesBinding.readMoreTextView.setOnClickListener(null)
        } else {
            setHyperlinkTextView(contentTextView, message.text)
            contentTextView.maxLines = Int.MAX_VALUE
            // A post that was already expanded keeps its full text and never shows read-more.
            if (message.hasExpanded.not()) {
                // Only text longer than two lines collapses. For example, 5 measured lines give
                // maxLines 2 and a visible read-more, while exactly 2 lines stay full with
                // read-more hidden.
                val isAlreadyMoreThanTwoLine =
                    measureTextViewLineCount(contentTextView, contentWidth) > 2
                if (isAlreadyMoreThanTwoLine && isNotNeedShowMore.not()) {
                    contentTextView.maxLines = 2
                    imagesBinding.readMoreTextView.setOnClickListener {
                        // Expanding is handled by postView. The row changes only when it is bound
                        // again with a post whose hasExpanded is true.
                        postView.get()?.clickExpand(data)
                    }
                    imagesBinding.readMoreTextView.show()
                } else {
                    imagesBinding.readMoreTextView.setOnClickListener(null)
                    imagesBinding.readMoreTextView.hide()
                }
            } else {
                imagesBinding.readMoreTextView.setOnClickListener(null)
                imagesBinding.readMoreTextView.hide()
            }
        }
    }

    /**
     * Shows the layout group that matches the image count and hides the others. A null image list
     * or an empty one leaves every group's visibility as it was.
     */
    private fun resetForShowImageContent(data: ForumPost) {
        val images = data.message.images
        if (images != null) {
            itemView.apply {
                imagesBinding.apply {
                    contentTextView.setText(R.string.community_empty_text)
                    contentTextView.maxLines = Int.MAX_VALUE
                    readMoreTextView.setOnClickListener(null)
                    when (images.size) {
                        0 -> {
                            // do nothing
                        }
                        1 -> {
                            communityThreeMoreImagesGroup.hide()
                            communityTwoImagesGroup.hide()
                            contentSingleImageView.show()
                        }
                        2 -> {
                            communityThreeMoreImagesGroup.hide()
                            contentSingleImageView.hide()
                            communityTwoImagesGroup.show()
                        }
                        // With exactly three images the grid uses the three-image group without
                        // the dim filter or the "+N" counter.
                        3 -> {
                            contentSingleImageView.hide()
                            communityTwoImagesGroup.hide()
                            threeMoreImagesFilterView.hide()
                            threeMoreImagesTextView.hide()
                            communityThreeMoreImagesGroup.show()
                        }
                        else -> {
                            contentSingleImageView.hide()
                            communityTwoImagesGroup.hide()
                            communityThreeMoreImagesGroup.show()
                            threeMoreImagesFilterView.show()
                            threeMoreImagesTextView.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads images into the cells made visible by resetForShowImageContent, so the two when blocks
     * must keep the same cases.
     */
    private fun setImageContent(data: ForumPost) {
        val images = data.message.images
        if (images != null) {
            itemView.apply {
                imagesBinding.apply {
                    when (images.size) {
                        0 -> {
                            // do nothing
                        }
                        1 -> {
                            val image = images[0]
                            contentSingleImageView.show(image)
                            // Only the single-image layout is clickable in this method. A local
                            // filePath is opened in preference to the remote imageUrl.
                            contentSingleImageView.setOnClickListener {
                                if (image.filePath != null) {
                                    postView.get()?.clickPhoto(image.filePath, it)
                                } else {
                                    postView.get()?.clickPhoto(image.imageUrl, it)
                                }
                            }
                        }
                        2 -> {
                            val image1 = images[0]
                            contentLeftTwoImageView.show(image1)
                            val image2 = images[1]
                            contentRightTwoImageView.show(image2)
                        }
                        3 -> {
                            val image1 = images[0]
                            contentLeftThreeMoreImageView.show(image1)
                            val image2 = images[1]
                            contentRightTopThreeMoreImageView.show(image2)
                            val image3 = images[2]
                            contentRightBottomThreeMoreImageView.show(image3)
                        }
                        else -> {
                            val image1 = images[0]
                            contentLeftThreeMoreImageView.show(image1)
                            val image2 = images[1]
                            contentRightTopThreeMoreImageView.show(image2)
                            val image3 = images[2]
                            contentRightBottomThreeMoreImageView.show(image3)
                            // String.format uses the default locale to render the number.
                            threeMoreImagesTextView.text =
                                String.format(moreTextStringTemplate, images.size - 3)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads a local filePath when there is one and otherwise the thumbnail URL, fitted with
     * centerInside. This takes an Image argument, so Kotlin picks it over the no-argument show()
     * used to change visibility.
     */
    private fun ImageView.show(image: Image) {
        if (image.filePath != null) {
            requestManager.load(image.filePath)
                .apply(RequestOptions.centerInsideTransform())
                .into(this)
        } else {
            requestManager.load(image.thumbnailImageUrl)
                .apply(RequestOptions.centerInsideTransform())
                .into(this)
        }
    }

    /**
     * Clears counts and all three footer listeners. Without this, a reused row could keep the
     * previous post's handlers, which matters most for the like button, which is not always set
     * again.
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
        footerBinding.apply {
            likeCountTextView.text = checkFooterCount(data.footer.likeCount)
            replyCountTextView.text = checkFooterCount(data.footer.replyCount)

            // A like listener is added only when the like is not highlighted. A highlighted like
            // button has no listener, because resetFooter cleared it.
            if (data.footer.likeIsHighlight.not()) {
                likeButton.setOnClickListener {
                    postView.get()?.likePost(
                        data
                    )
                }
            }
            discussButton.setOnClickListener {
                postView.get()?.clickToDiscuss(
                    data = data,
                    itemView = itemView
                )
            }
            // The third button bookmarks when the style shows the bookmark option and shares
            // otherwise. setFooterStyle shows the matching icon.
            thirdOptionButton.setOnClickListener {
                if (style.footerStyle.showBookmarkOption) {
                    postView.get()?.clickBookmark(
                        post = data
                    )
                } else {
                    postView.get()?.sharePost(
                        post = data
                    )
                }
            }
        }
    }

    /**
     * Applies the card background, then the header, content and footer styles. Only the footer
     * needs the post, for its highlight and bookmark state.
     */
    override fun setStyle(data: ForumPost) {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        setHeaderStyle()
        setContentStyle()
        setFooterStyle(data)
    }

    private fun setHeaderStyle() {
        imagesBinding.apply {
            authorNameTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.nameTextColor
                )
            )
            // The ranking icon's tint comes from the style, set as a view tint list on top of the
            // color given to the drawable in setHeader.
            authorRankingIconImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.rankingIconTintColor
                )
            )
            authorRankingTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.rankingTextColor
                )
            )
            postCreateTimeTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.timeTextColor
                )
            )
            moreActionImageView.setImageResource(style.headerStyle.moreActionIcon)
            moreActionImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.moreActionIconTintColor
                )
            )
        }
    }

    private fun setContentStyle() {
        imagesBinding.apply {
            contentTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.contentStyle.contentTextColor
                )
            )
            // The read-more label and its color come from the style, so each card style can use
            // its own wording.
            readMoreTextView.setText(style.contentStyle.readMoreText)
            readMoreTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.contentStyle.readMoreTextColor
                )
            )
        }
    }

    /**
     * The like and reply icons and their counts share one color. It is the active color when the
     * matching highlight flag is true and the non-active color otherwise.
     */
    private fun setFooterStyle(data: ForumPost) {
        footerBinding.apply {
            likeIconImageView.setImageResource(style.footerStyle.likeIcon)
            if (data.footer.likeIsHighlight) {
                setFooterIconTextTint(
                    style.footerStyle.likeActiveColor,
                    likeIconImageView,
                    likeCountTextView
                )
            } else {
                setFooterIconTextTint(
                    style.footerStyle.likeNonActiveColor,
                    likeIconImageView,
                    likeCountTextView
                )
            }
            replyIconImageView.setImageResource(style.footerStyle.discussIcon)
            if (data.footer.replyIsHighlight) {
                setFooterIconTextTint(
                    style.footerStyle.discussActiveColor,
                    replyIconImageView,
                    replyCountTextView

                )
            } else {
                setFooterIconTextTint(
                    style.footerStyle.discussNonActiveColor,
                    replyIconImageView,
                    replyCountTextView
                )
            }
            shareImageView.setImageResource(style.footerStyle.shareIcon)
            shareImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.footerStyle.shareIconTintColor
                )
            )
            // The bookmark icon shows whether the post is bookmarked, even when the bookmark icon
            // itself is hidden.
            if (data.footer.isBookmark) {
                bookmarkImageView.setImageResource(style.footerStyle.bookmarkIcon)
            } else {
                bookmarkImageView.setImageResource(style.footerStyle.nonBookmarkIcon)
            }
            // Exactly one of the bookmark and share icons is visible, matching the action the
            // third button takes in setFooter.
            val showBookmarkOption = style.footerStyle.showBookmarkOption
            bookmarkImageView.isVisible = showBookmarkOption
            shareImageView.isGone = showBookmarkOption
        }
    }
}
