/*
 * Binds a forum post that may carry images into one recycled list row: the header, the text and
 * image area, then the footer, and last the colors and icons from the card style. onBind calls
 * setHeader, setMessage, setFooter and setStyle in that order. Each setter first clears what an
 * earlier bind left on the reused views, then writes values and click listeners from the post.
 * Clicks go through a weak reference to the post view, so a tap does nothing once that view has
 * been collected. Images load through the shared Glide request manager, and the text is measured
 * against contentWidth to decide whether to collapse it.
 */
package com.privovio.community.page.forum.forumbaseviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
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
import com.privovio.integration.databinding.CommunityLayoutForumPostImagesBinding
import com.privovio.tools_android.extension.hide
import com.privovio.tools_android.extension.show
import java.lang.ref.WeakReference

/**
 * Row holder for an image post. contentWidth is the width the text is measured at, postView
 * receives every user action, and timeFormat turns the creation time into relative text for the
 * header.
 */
open class ForumImageBaseViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    private val contentWidth: Int,
    private val postView: WeakReference<IForumPostView>,
    private val timeFormat: IFormatTime
) : ForumPostBaseViewHolder<ForumPost>(view, style, showUserRanking, stockTagPool, requestManager) {
    /**
     * Both bindings bind the same root view, so one item layout holds both the image-post views
     * and the footer views.
     */
    private val imagesBinding = CommunityLayoutForumPostImagesBinding.bind(view)
    private val footerBinding = CommunityLayoutForumPostFooterBinding.bind(view)

    /**
     * Template for the overflow count on the third image tile; with 7 images it becomes "+4".
     */
    private val moreTextStringTemplate by lazy {
        "+%d"
    }

    /**
     * setStyle runs last, so the view-level tints from the style are set after setHeader has
     * tinted the ranking drawable, and the like colors follow the same likeIsHighlight flag that
     * setFooter reads.
     */
    override fun onBind(data: ForumPost) {
        // The listener is replaced on every bind, so a tap always reports the post bound now, not
        // one from before recycling.
        itemView.setOnClickListener {
            postView.get()?.clickDetail(data, itemView)
        }
        setHeader(data)
        setMessage(data)
        setFooter(data)
        setStyle(data)
    }

    /**
     * Puts back placeholder image and texts and drops the more-action listener, so a field that
     * the new post leaves unset never shows the previous post.
     */
    private fun resetHeader() {
        imagesBinding.run {
            profileImageView.setImageResource(R.drawable.community_ic_post_profile_sample)
            authorNameTextView.setText(R.string.community_default_author_name)
            authorRankingTextView.setText(R.string.community_default_author_ranking)
            postCreateTimeTextView.setText(R.string.community_empty_text)
            moreActionTouchView.setOnClickListener(null)
        }
    }

    /**
     * Fills author, avatar, ranking, relative time, stock tags and the more-action click.
     * resetHeader runs first because the later steps overwrite only some of the fields.
     */
    private fun setHeader(data: ForumPost) {
        resetHeader()
        val header = data.header
        val author = header.author

        //setAuthorName
        val authorName = author.displayName
        imagesBinding.authorNameTextView.text = authorName

        //setAuthorProfileUrl
        val url = author.profileUrl
        // The avatar is cropped to a circle; Glide's into() replaces any earlier request on the
        // same view, so a late load for a recycled post does not land here.
        requestManager.load(url).apply(RequestOptions.circleCropTransform())
            .into(imagesBinding.profileImageView)
        // Forwards the author object itself, not only its name, to the out-event manager with the
        // row's context.
        imagesBinding.profileImageView.setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, author)
        }

        //setAuthorRanking
        imagesBinding.rankingGroup.visibility = View.GONE
        // showUserRanking decides per ranking whether it is shown at all, so an author can have a
        // ranking and still get a hidden group.
        author.ranking?.let { ranking ->
            val showRanking = showUserRanking.isShowRanking(ranking)
            // This only runs when the author has a ranking. With a null ranking, rankingGroup
            // stays hidden.
            imagesBinding.rankingGroup.visibility = if (showRanking) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Text and icon are written only when the ranking is shown; when it is hidden, the
            // group is GONE and its old contents do not matter.
            if (showRanking) {
                // The icon is set only if the resource loads as a VectorDrawable; the as? cast
                // turns any other drawable type, or null, into no change to the icon view.
                imagesBinding.authorRankingTextView.text = ranking.displayName
                (ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    ranking.iconDrawable,
                    null
                ) as? VectorDrawable)?.apply {
                    // Tints the drawable with a fixed color resource; setHeaderStyle later applies
                    // the style's rankingIconTintColor as a tint list on the image view.
                    setTint(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.community_forum_post_header_author_ranking_textColor
                        )
                    )
                    imagesBinding.authorRankingIconImageView.setImageDrawable(this)
                }
            }
        }

        //setCreateTime
        imagesBinding.postCreateTimeTextView.text =
            timeFormat.getDiffTimeText(nowCal, data.createTime, null)

        //setStockTags
        setStockTags(header.stockTags.orEmpty(), imagesBinding.stockTagContainerRecyclerView)

        //setMoreAction
        imagesBinding.moreActionTouchView.setOnClickListener {
            // Passes showBookmarkOption along, the same flag that chooses between bookmark and
            // share in the footer.
            postView.get()
                ?.clickMoreAction(data, style.footerStyle.showBookmarkOption)
        }
    }

    /**
     * Order matters: the reset hides every image view and blanks the text, the image step loads
     * the layout for the list size, and the text step runs last so its text and maxLines overwrite
     * the blanks from the reset.
     */
    private fun setMessage(data: ForumPost) {
        resetForShowImageContent(data)
        setImageContent(data)
        setTextContent(data)
    }

    /**
     * Shows the message text and decides between the full text and a two-line preview with a
     * read-more link.
     */
    private fun setTextContent(data: ForumPost) {
        val message = data.message
        val contentTextView = imagesBinding.contentTextView
        // A null text shows the empty-text string, and read-more is hidden with its listener
        // removed, so an old expand action cannot fire.
        if (message.text == null) {
            contentTextView.text = itemView.context.getString(R.string.community_empty_text)
            imagesBinding.readMoreTextView.hide()
            imagesBinding.readMoreTextView.setOnClickListener(null)
        } else {
            setHyperlinkTextView(contentTextView, message.text)
            // The limit is lifted before measuring so that a two-line cap from an earlier bind
            // does not carry into this one.
            contentTextView.maxLines = Int.MAX_VALUE
            if (message.hasExpanded.not()) {
                // Example: text that measures 5 lines at contentWidth is capped at 2 and gets
                // read-more; text of exactly 2 lines is not collapsed, because the test is
                // strictly greater than 2.
                if (measureTextViewLineCount(
                        contentTextView,
                        contentWidth
                    ) > 2
                ) {
                    contentTextView.maxLines = 2
                    imagesBinding.readMoreTextView.setOnClickListener {
                        // Expanding is left to the post view; on a later bind with
                        // message.hasExpanded true, the else branch shows the full text with no
                        // link.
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

    private fun resetForShowImageContent(data: ForumPost) {
        // All image views are hidden first, so a null list or an empty one shows no image left
        // from a recycled bind.
        imagesBinding.contentSingleImageView.hide()
        imagesBinding.communityTwoImagesGroup.hide()
        imagesBinding.communityThreeMoreImagesGroup.hide()
        // For any non-null list, even an empty one, the text is blanked, maxLines is lifted and
        // the read-more listener is dropped; setTextContent then rewrites all three.
        data.message.images?.let { images ->
            imagesBinding.contentTextView.apply {
                text = itemView.context.getString(R.string.community_empty_text)
                maxLines = Int.MAX_VALUE
            }
            imagesBinding.readMoreTextView.setOnClickListener(null)
            // Size picks the layout: 0 shows nothing, 1 the single view, 2 the two-image group, 3
            // the three-image group without overlay, and 4 or more the three-image group with a
            // filter and count on top.
            when (images.size) {
                0 -> Unit //nothing
                1 -> {
                    //Show one image
                    imagesBinding.communityThreeMoreImagesGroup.hide()
                    imagesBinding.communityTwoImagesGroup.hide()
                    imagesBinding.contentSingleImageView.show()
                }
                2 -> {
                    //Show two image
                    imagesBinding.communityThreeMoreImagesGroup.hide()
                    imagesBinding.contentSingleImageView.hide()
                    imagesBinding.communityTwoImagesGroup.show()
                }
                3 -> {
                    //Show three image
                    imagesBinding.contentSingleImageView.hide()
                    imagesBinding.communityTwoImagesGroup.hide()
                    // The overlay is hidden for exactly three because a recycled row last bound
                    // with four or more images may still show it.
                    imagesBinding.threeMoreImagesFilterView.hide()
                    imagesBinding.threeMoreImagesTextView.hide()
                    imagesBinding.communityThreeMoreImagesGroup.show()
                }
                else -> {
                    //Show three more image
                    imagesBinding.contentSingleImageView.hide()
                    imagesBinding.communityTwoImagesGroup.hide()
                    imagesBinding.communityThreeMoreImagesGroup.show()
                    imagesBinding.threeMoreImagesFilterView.show()
                    imagesBinding.threeMoreImagesTextView.show()
                }
            }
        }
    }

    /**
     * Its branches must match those in resetForShowImageContent, so each load goes into the view
     * group just made visible. Every image loads its thumbnail URL with centerInside.
     */
    private fun setImageContent(data: ForumPost) {
        data.message.images?.let { images ->
            when (images.size) {
                0 -> Unit //nothing
                1 -> {
                    //Show one image
                    val image = images[0]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(imagesBinding.contentSingleImageView)
                    // A tap on the single image passes the full-size imageUrl, not the thumbnail,
                    // together with the tapped view.
                    imagesBinding.contentSingleImageView.setOnClickListener {
                        postView.get()?.clickPhoto(image.imageUrl, it)
                    }
                }
                2 -> {
                    //Show two image
                    images[0].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentLeftTwoImageView)
                    }
                    images[1].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentRightTwoImageView)
                    }
                }
                3 -> {
                    //Show three image
                    images[0].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentLeftThreeMoreImageView)
                    }
                    images[1].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentRightTopThreeMoreImageView)
                    }
                    images[2].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentRightBottomThreeMoreImageView)
                    }
                }
                else -> {
                    //Show three more image
                    images[0].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentLeftThreeMoreImageView)
                    }
                    images[1].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentRightTopThreeMoreImageView)
                    }
                    images[2].let { image ->
                        requestManager.load(image.thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(imagesBinding.contentRightBottomThreeMoreImageView)
                    }
                    // Only the first three images are loaded; the rest are counted, e.g. 5 images
                    // show "+2". String.format uses the default locale.
                    imagesBinding.threeMoreImagesTextView.text =
                        String.format(moreTextStringTemplate, images.size - 3)
                }
            }
        }
    }

    /**
     * Zeroes both counts and removes all three listeners, so a button the new post does not wire
     * does nothing.
     */
    private fun resetFooter() {
        footerBinding.likeCountTextView.setText(R.string.community_zero_text)
        footerBinding.replyCountTextView.setText(R.string.community_zero_text)
        footerBinding.likeButton.setOnClickListener(null)
        footerBinding.discussButton.setOnClickListener(null)
        footerBinding.thirdOptionButton.setOnClickListener(null)
    }

    private fun setFooter(data: ForumPost) {
        resetFooter()

        val footer = data.footer

        // Counts go through checkFooterCount before display, not straight into the text views.
        footerBinding.likeCountTextView.text = checkFooterCount(footer.likeCount)
        footerBinding.replyCountTextView.text = checkFooterCount(footer.replyCount)

        // A post already liked gets no like listener; after resetFooter, tapping its like button
        // does nothing.
        if (footer.likeIsHighlight.not()) {
            footerBinding.likeButton.setOnClickListener {
                postView.get()?.likePost(data)
            }
        }
        footerBinding.discussButton.setOnClickListener {
            postView.get()?.clickToDiscuss(data, itemView)
        }
        // The style's showBookmarkOption is read at tap time and picks bookmark or share;
        // setFooterStyle shows the matching icon from the same flag.
        footerBinding.thirdOptionButton.setOnClickListener {
            if (style.footerStyle.showBookmarkOption) {
                //Show bookmark post.
                postView.get()?.clickBookmark(data)
            } else {
                //Show share post.
                postView.get()?.sharePost(data)
            }
        }
    }

    /**
     * Resolves every color from its resource ID through the row's context on each bind, then
     * styles header, content and footer in turn.
     */
    override fun setStyle(data: ForumPost) {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        setHeaderStyle()
        setContentStyle()
        setFooterStyle(data)
    }

    /**
     * Header colors come from style.headerStyle; the ranking icon tint is set on the image view,
     * not the drawable.
     */
    private fun setHeaderStyle() {
        imagesBinding.authorNameTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.nameTextColor
            )
        )
        imagesBinding.authorRankingIconImageView.setImageTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.rankingIconTintColor
                )
            )
        )
        imagesBinding.authorRankingTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.rankingTextColor
            )
        )
        imagesBinding.postCreateTimeTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.timeTextColor
            )
        )
        // The more-action icon and its tint are both taken from the style, so each card style can
        // use its own icon.
        imagesBinding.moreActionImageView.setImageResource(style.headerStyle.moreActionIcon)
        imagesBinding.moreActionImageView.setImageTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.moreActionIconTintColor
                )
            )
        )
    }

    private fun setContentStyle() {
        imagesBinding.contentTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.contentTextColor
            )
        )
        // The read-more label itself comes from the style, not a fixed string.
        imagesBinding.readMoreTextView.setText(style.contentStyle.readMoreText)
        imagesBinding.readMoreTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.readMoreTextColor
            )
        )
    }

    /**
     * Like and reply each get an active or non-active color on both the icon and its count, chosen
     * by the post's highlight flags.
     */
    private fun setFooterStyle(data: ForumPost) {
        footerBinding.likeIconImageView.setImageResource(style.footerStyle.likeIcon)
        // Example: likeIsHighlight true paints icon and count with likeActiveColor, and the same
        // flag left setFooter without a like listener.
        if (data.footer.likeIsHighlight) {
            setFooterIconTextTint(
                color = style.footerStyle.likeActiveColor,
                imageView = footerBinding.likeIconImageView,
                textView = footerBinding.likeCountTextView
            )
        } else {
            setFooterIconTextTint(
                color = style.footerStyle.likeNonActiveColor,
                imageView = footerBinding.likeIconImageView,
                textView = footerBinding.likeCountTextView
            )
        }

        footerBinding.replyIconImageView.setImageResource(style.footerStyle.discussIcon)
        // Unlike the like button, the discuss listener is set whether or not replyIsHighlight is
        // true; the flag changes only the colors.
        if (data.footer.replyIsHighlight) {
            setFooterIconTextTint(
                color = style.footerStyle.discussActiveColor,
                imageView = footerBinding.replyIconImageView,
                textView = footerBinding.replyCountTextView
            )
        } else {
            setFooterIconTextTint(
                color = style.footerStyle.discussNonActiveColor,
                imageView = footerBinding.replyIconImageView,
                textView = footerBinding.replyCountTextView
            )
        }

        footerBinding.shareImageView.setImageResource(style.footerStyle.shareIcon)
        footerBinding.shareImageView.setImageTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.footerStyle.shareIconTintColor
                )
            )
        )

        // The bookmark icon is chosen even when the bookmark view ends up GONE below.
        if (data.footer.isBookmark) {
            //已是書籤，則顯示已是書籤icon.
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.bookmarkIcon)
        } else {
            //非書籤，則顯示未是書籤icon.
            footerBinding.bookmarkImageView.setImageResource(style.footerStyle.nonBookmarkIcon)
        }

        // Exactly one of the bookmark and share images is visible, chosen by the same flag that
        // sets the third button's action.
        val showBookmarkOption = style.footerStyle.showBookmarkOption
        footerBinding.bookmarkImageView.visibility =
            if (showBookmarkOption) {
                View.VISIBLE
            } else {
                View.GONE
            }
        footerBinding.shareImageView.visibility =
            if (showBookmarkOption) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }
}
