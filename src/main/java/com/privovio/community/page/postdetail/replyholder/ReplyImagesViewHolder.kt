/*
 * Binds one reply, which may carry pictures, into the reply-images layout. onBind runs the header,
 * content, like and style steps in that order. The like step sets click behaviour and the style
 * step sets the tint, and both read the same likeIsHighlight flag. Pictures load through the
 * injected Glide RequestManager. Clicks go to IReplyView and IForumPostView through weak
 * references, so a cleared reference makes the tap do nothing. The picture layout depends on the
 * count: one picture, two pictures, or a three-tile grid that gains a "+n" overlay when there are
 * more than three.
 */
package com.privovio.community.page.postdetail.replyholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.postdetail.Reply
import com.privovio.integration.databinding.CommunityLayoutReplyImagesBinding

import com.privovio.tools_android.extension.hide
import com.privovio.tools_android.extension.show
import java.lang.ref.WeakReference

/**
 * 內容有圖片的 viewHolder 的留言
 */
class ReplyImagesViewHolder(
    private val binding: CommunityLayoutReplyImagesBinding,
    private val style: ReplyCardStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val timeFormat: TimeFormat,
    private val iReplyView: WeakReference<IReplyView>,
    private val postView: WeakReference<IForumPostView>
) : ReplyBaseViewHolder(
    binding.root,
    style
) {
    /**
     * %d receives the number of pictures beyond the three tiles shown, e.g. five pictures give
     * "+2".
     */
    private val moreTextStringTemplate by lazy { "+%d" }

    /**
     * setStyle runs last, so its colours are applied after the data and listeners are in place; it
     * reads footer.likeIsHighlight again to choose the like tint.
     */
    override fun onBind(data: Reply) {
        setHeader(data)
        setContent(data)
        setLike(data)
        setStyle(data)
    }

    /**
     * 設定頭
     */
    private fun setHeader(data: Reply) {
        // Glide circle-crops the avatar; calling into() on the same ImageView replaces any earlier
        // request, which matters when this holder is rebound to another reply.
        requestManager.load(data.author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.profileImageView)
        // The listener captures this bind's author, so a tap reports the author of the reply now
        // shown.
        binding.profileImageView.setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(
                context = itemView.context,
                author = data.author
            )
        }
        binding.authorNameTextView.text = data.author.displayName
        // Hidden first so a rebound holder whose new author has no ranking, or one that
        // showUserRanking rejects, does not keep showing the previous author's ranking.
        binding.rankingGroup.isVisible = false
        data.author.ranking?.let { ranking ->
            val isShowRanking = showUserRanking.isShowRanking(ranking)
            binding.rankingGroup.isVisible = isShowRanking
            if (isShowRanking) {
                binding.authorRankingTextView.text = ranking.displayName
                // The drawable is applied only when the lookup succeeds and yields a
                // VectorDrawable; a null result or another drawable type leaves the icon view
                // unchanged.
                ResourcesCompat.getDrawable(
                    itemView.resources,
                    ranking.iconDrawable,
                    null
                )?.let { drawable ->
                    (drawable as? VectorDrawable)?.let { vectorDrawable ->
                        binding.authorRankingIconImageView.setImageDrawable(vectorDrawable)
                    }
                }
            }
        }
        // The creation time is shown relative to the current time from nowCal.
        binding.replyCreateTimeTextView.text = timeFormat.getDiffTimeText(
            nowCal,
            data.createTime,
            null
        )
    }

    /**
     * 設定內文
     */
    private fun setContent(data: Reply) {
        // Text is bound before pictures; the two steps touch separate views.
        setTextContent(data)
        setImageContent(data)
    }

    /**
     * 設定內文文字
     */
    private fun setTextContent(data: Reply) {
        // A null message text is passed as an empty string, so the hyperlink helper always gets a
        // non-null value.
        setHyperlinkTextView(
            textView = binding.replyContentTextView,
            textContent = data.message.text.orEmpty()
        )
    }

    /**
     * 設定內文的圖片
     */
    private fun setImageContent(data: Reply) {
        // A null list skips this block, and an empty list matches the 0 branch; in both cases no
        // picture view is touched.
        data.message.images?.let { images ->
            when (images.size) {
                //沒有圖片
                0 -> {}
                //1 張圖片
                1 -> {
                    // Each branch hides the other layouts' views before showing its own, because a
                    // recycled holder may still show the layout used for a different picture
                    // count.
                    binding.communityThreeMoreImagesGroup.hide()
                    binding.communityTwoImagesGroup.hide()
                    binding.contentSingleImageView.show()
                    val image = images[0]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentSingleImageView)
                    // The thumbnail is what gets displayed, but a tap passes the full-size
                    // imageUrl and the tapped view to clickPhoto.
                    binding.contentSingleImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = image.imageUrl,
                            imageView = view
                        )
                    }
                }
                //2 張圖片
                2 -> {
                    binding.communityThreeMoreImagesGroup.hide()
                    binding.contentSingleImageView.hide()
                    binding.communityTwoImagesGroup.show()
                    // images[0] fills the left view and images[1] fills the right; each listener
                    // captures its own val, so each tap reports its own picture.
                    val image = images[0]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentLeftTwoImageView)
                    binding.contentLeftTwoImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = image.imageUrl,
                            imageView = view
                        )
                    }
                    val image1 = images[1]
                    requestManager.load(image1.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentRightTwoImageView)
                    binding.contentRightTwoImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = image1.imageUrl,
                            imageView = view
                        )
                    }
                }
                //3 張圖片
                3 -> {
                    // Exactly three pictures use the same three-tile grid as the larger case, with
                    // the dimming filter and the count text hidden.
                    binding.contentSingleImageView.hide()
                    binding.communityTwoImagesGroup.hide()
                    binding.threeMoreImagesFilterView.hide()
                    binding.threeMoreImagesTextView.hide()
                    binding.communityThreeMoreImagesGroup.show()
                    val image = images[0]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentLeftThreeMoreImageView)
                    binding.contentLeftThreeMoreImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = image.imageUrl,
                            imageView = view
                        )
                    }
                    val image1 = images[1]
                    requestManager.load(image1.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentRightTopThreeMoreImageView)
                    binding.contentRightTopThreeMoreImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = image1.imageUrl,
                            imageView = view
                        )
                    }
                    val image2 = images[2]
                    requestManager.load(image2.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentRightBottomThreeMoreImageView)
                    binding.contentRightBottomThreeMoreImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = image2.imageUrl,
                            imageView = view
                        )
                    }
                }
                //大於 3 張圖片
                else -> {
                    // More than three pictures show only the first three, e.g. images[0] on the
                    // left and images[1] and images[2] on the right, and the overlay sits on the
                    // grid.
                    binding.contentSingleImageView.hide()
                    binding.communityTwoImagesGroup.hide()
                    binding.communityThreeMoreImagesGroup.show()
                    binding.threeMoreImagesFilterView.show()
                    binding.threeMoreImagesTextView.show()
                    var image = images[0]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentLeftThreeMoreImageView)
                    // The listeners read images[n] instead of the reassigned var image; a lambda
                    // that captured the var would see images[2] for every tile when it runs.
                    binding.contentLeftThreeMoreImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = images[0].imageUrl,
                            imageView = view
                        )
                    }
                    image = images[1]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentRightTopThreeMoreImageView)
                    binding.contentRightTopThreeMoreImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = images[1].imageUrl,
                            imageView = view
                        )
                    }
                    image = images[2]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(binding.contentRightBottomThreeMoreImageView)
                    binding.contentRightBottomThreeMoreImageView.setOnClickListener { view ->
                        postView.get()?.clickPhoto(
                            imageUrl = images[2].imageUrl,
                            imageView = view
                        )
                    }
                    // The overlay counts the pictures left out, e.g. seven pictures display "+4".
                    binding.threeMoreImagesTextView.text = String.format(
                        moreTextStringTemplate,
                        images.size - 3
                    )
                }
            }
        }
    }

    /**
     * 設定讚
     */
    private fun setLike(data: Reply) {
        //設定讚的數目
        binding.likeReplyCountTextView.text = checkReplyLikeCount(data.footer.likeCount)
        // A highlighted reply gets a null listener, so tapping its like area does nothing;
        // otherwise a tap asks IReplyView to like this reply.
        data.footer.likeIsHighlight.let { isHighlight ->
            if (isHighlight) {
                binding.likeReplyTouchView.setOnClickListener(null)
            } else {
                binding.likeReplyTouchView.setOnClickListener {
                    // If the IReplyView reference has been cleared, get() returns null and the tap
                    // is dropped.
                    iReplyView.get()?.clickLikeReply(data)
                }
            }
        }
    }

    /**
     * 設定不同實體的 style
     */
    private fun setStyle(data: Reply) {
        // The background comes from a colour resource in the style and is resolved against the
        // item view's context each time the holder binds.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        setHeaderStyle()
        setContentStyle()
        setLikeStyle(data)
    }

    /**
     * 設定顯示資料的頭實體的 style
     */
    private fun setHeaderStyle() {
        // Name, ranking icon tint, ranking text and time colours all come from style.headerStyle;
        // they are applied on every bind, even when the ranking group is hidden.
        binding.authorNameTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.nameTextColor
            )
        )
        binding.authorRankingIconImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.rankingIconTintColor
            )
        )
        binding.authorRankingTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.rankingTextColor
            )
        )
        binding.replyCreateTimeTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.headerStyle.timeTextColor
            )
        )
    }

    /**
     * 設定內文實體的 style
     */
    private fun setContentStyle() {
        // Sets the base text colour only; link colour comes from the style's hyperlinkColor in
        // setHyperlinkTextView.
        binding.replyContentTextView.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                style.contentStyle.contentTextColor
            )
        )
    }

    /**
     * 設定按讚的實體style
     */
    private fun setLikeStyle(data: Reply) {
        // The icon resource is the same in both states; only the tint shows whether the reply is
        // liked.
        binding.likeReplyIconImageView.setImageResource(style.footerStyle.likeIcon)
        // A highlighted reply uses likeActiveColor on both the icon and the count, and any other
        // reply uses likeNonActiveColor, so the colour and the click behaviour set in setLike
        // follow the same flag.
        if (data.footer.likeIsHighlight) {
            setLikeIconTextTint(
                colorRes = style.footerStyle.likeActiveColor,
                imageView = binding.likeReplyIconImageView,
                textview = binding.likeReplyCountTextView
            )
        } else {
            setLikeIconTextTint(
                colorRes = style.footerStyle.likeNonActiveColor,
                imageView = binding.likeReplyIconImageView,
                textview = binding.likeReplyCountTextView
            )
        }
    }
}
