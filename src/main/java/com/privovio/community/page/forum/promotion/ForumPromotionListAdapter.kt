/*
 * Shows ForumPromotion items in a RecyclerView list and diffs them so that only changed cards are
 * rebound. Every view holder gets the same card style, time formatter, Glide request manager and
 * weak view reference. Binding passes the item at the position straight to the holder's onBind.
 */
package com.privovio.community.page.forum.promotion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.style.forum.promotion.ForumPromotionCardStyle
import com.privovio.community.variable.forum.promotion.ForumPromotion
import com.privovio.integration.databinding.CommunityLayoutForumHeaderPromotionBinding
import java.lang.ref.WeakReference

class ForumPromotionListAdapter(
    private val style: ForumPromotionCardStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val promotionView: WeakReference<IForumPromotionView>,
    itemCallback: DiffUtil.ItemCallback<ForumPromotion> = object : DiffUtil.ItemCallback<ForumPromotion>() {
        override fun areItemsTheSame(oldItem: ForumPromotion, newItem: ForumPromotion): Boolean {
            // Identity is the id alone, so an edited promotion that keeps its id counts as the
            // same item and then goes through areContentsTheSame.
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: ForumPromotion, newItem: ForumPromotion): Boolean {
            // Uses ForumPromotion's equals, so any compared field that differs causes a rebind of
            // that card.
            return oldItem == newItem
        }
        /**
         * Any non-null payload marks the change as partial, so the default item animator rebinds
         * the existing holder in place instead of cross-fading a new one. The value 0 is never
         * read, because onBindViewHolder with payloads is not overridden.
         */
        override fun getChangePayload(oldItem: ForumPromotion, newItem: ForumPromotion): Any = 0
    }
) :
    ListAdapter<ForumPromotion, ForumPromotionViewHolder>(itemCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ForumPromotionViewHolder {
        // attachToParent is false because RecyclerView adds the item view to its parent itself.
        val binding = CommunityLayoutForumHeaderPromotionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ForumPromotionViewHolder(binding,style,timeFormat,requestManager,promotionView)
    }

    override fun onBindViewHolder(holder: ForumPromotionViewHolder, position: Int) {
        val data = getItem(position)
        holder.onBind(data)
    }

}
