/*
 * Binds the forum page header: an announcement bar, a horizontal promotions list, and a "write a
 * post" row with the user's avatar. forumPageSelect decides whether the announcement and
 * promotions are shown. Hidden sections return early without being bound. Clicks go to the weakly
 * referenced IForumPromotionView and do nothing if it has been collected. The nested list's layout
 * manager, decoration and adapter are created lazily for each holder and attached once; later
 * binds only submit a new list.
 */
package com.privovio.community.page.forum.promotion

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.promotion.ForumPromotionStyle
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityLayoutForumPageHeaderContainerBinding
import com.privovio.tools_android.extension.hide
import com.privovio.tools_android.extension.show
import java.lang.ref.WeakReference

class PromotionContainerViewHolder(
    private val binding: CommunityLayoutForumPageHeaderContainerBinding,
    private val style : ForumPromotionStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val promotionView: WeakReference<IForumPromotionView>,
    private val forumPageSelect:ForumPageSelect
) : ForumBaseViewHolder(binding.root) {

    /**
     * One instance per holder, because a LayoutManager cannot be shared between RecyclerViews. It
     * is built lazily so that it can use itemView's context.
     */
    private val promotionLinearLayoutManager by lazy {
        LinearLayoutManager(itemView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
    }

    /**
     * Guards against adding the item decoration again on each bind, which would stack the spacing.
     */
    private var hasSetAdapter = false

    private val promotionListAdapter by lazy {
        ForumPromotionListAdapter(style.cardStyle,timeFormat,requestManager,promotionView)
    }

    private val promotionItemDecoration by lazy {
        PromotionItemDecoration(itemView.context)
    }

    fun onBind(data: ForumPageHeader) {
        setAnnouncement(data)

        initPromotion(data)

        setPostWriteProfile(data)

        setStyle()
    }

    private fun setAnnouncement(data: ForumPageHeader) {

        // When hidden, neither the click listener nor the text is updated.
        if(!forumPageSelect.isShowAnnouncement){
            binding.communityPromotionHeaderAnnouncementConstrainLayout.hide()
            return
        }else{
            binding.communityPromotionHeaderAnnouncementConstrainLayout.show()
        }

        binding.communityPromotionHeaderAnnouncementConstrainLayout.setOnClickListener {
            // A null announcement is passed on as an empty string.
            promotionView.get()?.clickAnnouncement(data.announcement ?: "")
        }

        // A blank announcement, including whitespace only, falls back to the empty-text resource.
        if (data.announcement.isNullOrBlank()) {
            binding.communityHeaderAnnouncementTextView.setText(R.string.community_empty_text)
        } else {
            binding.communityHeaderAnnouncementTextView.text = data.announcement
        }
    }

    private fun setPostWriteProfile(data: ForumPageHeader) {
        // A null or blank URL skips the load, so the image view keeps whatever it already shows.
        if (!data.profileImageUrl.isNullOrBlank()) {
            requestManager.load(data.profileImageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.communityHeaderPostWriteProfileImageView)
        }

        binding.communityHeaderPostWriteTextConstraintLayout.setOnClickListener { promotionView.get()?.clickNewPost() }
    }

    private fun initPromotion(data: ForumPageHeader) {

        // A hidden list keeps its last submitted items.
        if (!forumPageSelect.isShowPromotions) {
            binding.communityHeaderPromotionRecyclerView.hide()
            return
        }else{
            binding.communityHeaderPromotionRecyclerView.show()
        }

        if (!hasSetAdapter) {
            hasSetAdapter = true
            binding.communityHeaderPromotionRecyclerView.apply {
                layoutManager = promotionLinearLayoutManager
                addItemDecoration(promotionItemDecoration)
                adapter = promotionListAdapter
            }
        }
        // ListAdapter diffs off the main thread using the adapter's item callback. Submitting the
        // same list instance again is ignored.
        promotionListAdapter.submitList(data.promotions)
    }

    private fun setStyle() {
        setPostWriteStyle()
    }

    private fun setPostWriteStyle() {
        binding.communityHeaderPostWriteConstraintLayout.setBackgroundColor(ContextCompat.getColor(
            itemView.context, style.postWriteStyle.backgroundColor))

        binding.communityHeaderPostWriteHintTextView.setTextColor(ContextCompat.getColor(
            itemView.context, style.postWriteStyle.hintTextColor))

        // editSpaceBackground is a drawable resource id, not a colour.
        binding.communityHeaderPostWriteTextConstraintLayout.setBackgroundResource(style.postWriteStyle.editSpaceBackground)

        binding.communityHeaderPostWriteHintImageView.setImageResource(style.postWriteStyle.postWriteIcon)
    }
}
