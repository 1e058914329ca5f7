/*
 * Binds a text post card in the forum list. onBind sets the whole-card click, then fills the
 * header, the message and the footer, and applies the style last. Header and footer first reset to
 * placeholders and clear their listeners, so a recycled holder keeps nothing from its previous
 * post. Every click goes to an IForumPostView held by weak reference, so clicks do nothing once it
 * has been cleared. Long text is collapsed to two lines behind a read-more link. The style's
 * showBookmarkOption decides both which footer icon is visible and what the third footer button
 * does.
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
import com.privovio.integration.databinding.CommunityLayoutForumPostTextBinding
import com.privovio.tools_android.extension.hide
import com.privovio.tools_android.extension.show
import java.lang.ref.WeakReference

/**
 * Base view holder for post with text content.
 */
open class ForumTextBaseViewHolder(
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
     * Both bindings bind the same root view, so the item layout must contain the views of the text
     * part and of the footer.
     */
    private val textBinding = CommunityLayoutForumPostTextBinding.bind(view)

    private val footerBinding = CommunityLayoutForumPostFooterBinding.bind(view)

    override fun onBind(data: ForumPost) {
        // The listener is replaced on every bind, so it always captures the post currently bound.
        itemView.setOnClickListener {
            postView.get()?.clickDetail(data = data, itemView = itemView)
        }
        // set header
        setHeader(data)
        // set message
        setMessage(data)
        // set footer
        setFooter(data)
        // set style
        setStyle(data)
    }

    /**
     * Restores placeholders and hides the ranking group. setHeader relies on this for any field it
     * does not overwrite, such as the ranking when the author has none.
     */
    private fun resetHeader() {
        textBinding.profileImageView.setImageResource(R.drawable.community_ic_post_profile_sample)
        textBinding.authorNameTextView.setText(R.string.community_default_author_name)
        textBinding.authorRankingTextView.setText(R.string.community_default_author_ranking)
        textBinding.rankingGroup.visibility = View.GONE
        textBinding.postCreateTimeTextView.setText(R.string.community_empty_text)
        // remove listener
        textBinding.moreActionTouchView.setOnClickListener(null)
    }

    private fun setHeader(data: ForumPost) {
        resetHeader()
        val header = data.header
        val author  = header.author
        textBinding.authorNameTextView.text = author.displayName
        // Glide loads the avatar cropped to a circle. Loading into the same view replaces that
        // view's earlier request.
        requestManager.load(author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(textBinding.profileImageView)
        textBinding.profileImageView.setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, author)
        }
        val ranking = author.ranking
        if (ranking != null) {
            // With no ranking, or when showUserRanking rejects it, the ranking group stays hidden
            // from resetHeader or from the line below.
            val showRanking = showUserRanking.isShowRanking(ranking)
            textBinding.rankingGroup.visibility = if (showRanking) View.VISIBLE else View.GONE
            if (showRanking) {
                textBinding.authorRankingTextView.text = ranking.displayName
                // The cast yields null for any drawable that is not a VectorDrawable. In that case
                // the icon view keeps whatever image it had. setHeaderStyle later also sets a tint
                // list on this image view.
                val drawable = ResourcesCompat.getDrawable(
                    itemView.context.resources,
                    ranking.iconDrawable,
                    null
                ) as? VectorDrawable
                drawable?.apply {
                    setTint(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.community_forum_post_header_author_ranking_textColor
                        )
                    )
                    textBinding.authorRankingIconImageView.setImageDrawable(this)
                }
            }
        }
        // The relative time text comes from timeFormat comparing nowCal with the post's
        // createTime, with null as the third argument.
        textBinding.postCreateTimeTextView.text = timeFormat.getDiffTimeText(
            nowCal,
            data.createTime,
            null
        )
        // set stock tags.
        setStockTags(header.stockTags.orEmpty(), textBinding.stockTagContainerRecyclerView)

        // showBookmarkOption is passed so the more-action menu can match the footer, which offers
        // bookmark or share by the same flag.
        textBinding.moreActionTouchView.setOnClickListener {
            postView.get()?.clickMoreAction(
                data = data,
                showBookmarkOption = style.footerStyle.showBookmarkOption
            )
        }
    }

    private fun setMessage(data: ForumPost) {

        setTextContent(data)
    }

    private fun setTextContent(data: ForumPost) {
        val message = data.message
        val contentTextView = textBinding.contentTextView
        // A post with no text shows the empty string resource, and read-more is hidden with its
        // listener cleared.
        if (message.text == null) {
            contentTextView.setText(R.string.community_empty_text)
            textBinding.readMoreTextView.hide()
            textBinding.readMoreTextView.setOnClickListener(null)
        } else {
            val parsedString = message.text
            setHyperlinkTextView(contentTextView, parsedString)
            // maxLines is reset to unlimited first, so a recycled view that was collapsed to two
            // lines does not stay collapsed. The count is measured against the contentWidth given
            // to the constructor.
            contentTextView.maxLines = Int.MAX_VALUE
            if(!message.hasExpanded){
                val lineCount = measureTextViewLineCount(
                    contentTextView,
                    contentWidth
                )
                // line count > 2
                if (lineCount > 2) {
                    contentTextView.maxLines = 2
                    textBinding.readMoreTextView.setOnClickListener {
                        postView.get()?.clickExpand(data)
                    }
                    textBinding.readMoreTextView.show()
                } else {
                    // total line <= 2
                    textBinding.readMoreTextView.setOnClickListener(null)
                    textBinding.readMoreTextView.hide()
                }
            }else{
                textBinding.readMoreTextView.setOnClickListener(null)
                textBinding.readMoreTextView.hide()
            }
        }

    }

    /**
     * Counts go back to the zero text and all three footer listeners are cleared. This is needed
     * because the like listener is set only in some cases.
     */
    private fun resetFooter() {
        footerBinding.likeCountTextView.setText(R.string.community_zero_text)
        footerBinding.replyCountTextView.setText(R.string.community_zero_text)
        footerBinding.likeButton.setOnClickListener(null)
        footerBinding.discussButton.setOnClickListener(null)
        footerBinding.thirdOptionButton.setOnClickListener(null)
    }

    /**
     * Set footer info for post.
     *
     * @param data the data for the current post.
     */
    private fun setFooter(data: ForumPost) {
        resetFooter()
        footerBinding.likeCountTextView.text = checkFooterCount(data.footer.likeCount)
        footerBinding.replyCountTextView.text = checkFooterCount(data.footer.replyCount)
        // A like that is already highlighted gets no listener. Because resetFooter cleared the old
        // one, tapping it does nothing.
        if (!data.footer.likeIsHighlight) {
            footerBinding.likeButton.setOnClickListener {
                postView.get()?.likePost(data)
            }
        }
        footerBinding.discussButton.setOnClickListener {
            postView.get()?.clickToDiscuss(
                data = data,
                itemView = itemView
            )
        }
        // The third button bookmarks when showBookmarkOption is true and shares otherwise. This
        // matches which icon setFooterStyle makes visible.
        footerBinding.thirdOptionButton.setOnClickListener {
            if (style.footerStyle.showBookmarkOption) {
                postView.get()?.clickBookmark(data)
            } else {
                postView.get()?.sharePost(data)
            }
        }
    }

    /**
     * Runs last in onBind. It resolves every color resource through ContextCompat against the
     * item's context on each bind.
     */
    override fun setStyle(data: ForumPost) {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        setHeaderStyle()
        setContentStyle()
        setFooterStyle(forumPost = data)
    }

    /**
     * Set post header UI for style.
     */
    private fun setHeaderStyle() {
        textBinding.authorNameTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.nameTextColor
            )
        )

        textBinding.authorRankingIconImageView.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.rankingIconTintColor
                )
            )
        textBinding.authorRankingTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.rankingTextColor
            )
        )

        textBinding.postCreateTimeTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.timeTextColor
            )
        )
        textBinding.moreActionImageView.setImageResource(style.headerStyle.moreActionIcon)
        textBinding.moreActionImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.moreActionIconTintColor
            )
        )
    }

    /**
     * Set post content UI for style.
     */
    private fun setContentStyle() {
        textBinding.contentTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.contentTextColor
            )
        )
        textBinding.readMoreTextView.setText(style.contentStyle.readMoreText)
        textBinding.readMoreTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.readMoreTextColor
            )
        )
    }

    /**
     * Set footer UI for style.
     *
     * @param forumPost the data for current post.
     */
    private fun setFooterStyle(forumPost: ForumPost) {
        footerBinding.likeIconImageView.setImageResource(style.footerStyle.likeIcon)
        // The like tint follows likeIsHighlight, the same flag that decides whether setFooter
        // attaches a like listener.
        if (forumPost.footer.likeIsHighlight) {
            setFooterIconTextTint(
                style.footerStyle.likeActiveColor,
                imageView = footerBinding.likeIconImageView,
                textView = footerBinding.likeCountTextView
            )
        } else {
            setFooterIconTextTint(
                style.footerStyle.likeNonActiveColor,
                imageView = footerBinding.likeIconImageView,
                textView = footerBinding.likeCountTextView
            )
        }
        footerBinding.replyIconImageView.setImageResource(style.footerStyle.discussIcon)
        if (forumPost.footer.replyIsHighlight) {
            setFooterIconTextTint(
                style.footerStyle.discussActiveColor,
                imageView = footerBinding.replyIconImageView,
                textView = footerBinding.replyCountTextView
            )
        } else {
            setFooterIconTextTint(
                style.footerStyle.discussNonActiveColor,
                imageView = footerBinding.replyIconImageView,
                textView = footerBinding.replyCountTextView
            )
        }
        footerBinding.shareImageView.setImageResource(style.footerStyle.shareIcon)
        footerBinding.shareImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                style.footerStyle.shareIconTintColor
            )
        )
        // The bookmark icon reflects whether the post is bookmarked, even when the icon is hidden
        // below.
        if (forumPost.footer.isBookmark) {
            footerBinding.bookmarkImageView.setImageResource(
                style.footerStyle.bookmarkIcon
            )
        } else {
            footerBinding.bookmarkImageView.setImageResource(
                style.footerStyle.nonBookmarkIcon
            )
        }
        val showBookmarkOption = style.footerStyle.showBookmarkOption
        // Exactly one of the bookmark and share icons is visible, matching the action chosen by
        // thirdOptionButton.
        footerBinding.bookmarkImageView.visibility = if (showBookmarkOption) View.VISIBLE else View.GONE
        footerBinding.shareImageView.visibility = if (showBookmarkOption) View.GONE else View.VISIBLE
    }
}
