/*
 * Drives the forum page's RecyclerView: a promotion header row, optionally an announcement title
 * row, then a diffed list of announcement posts, a section title and ordinary posts. updatePage is
 * the entry point: it stores the page header, sets the flags on the shared announcement title and,
 * when the title's visibility flips, changes the header offset of the HeaderListAdapter base. It
 * then submits the flattened item list. getItemViewType turns each position into a ViewHolderType
 * id, and onCreateViewHolder maps that id back to a layout and holder class. onBindViewHolder then
 * feeds each holder a list item, the stored header or the shared title. All holders share one time
 * formatter, one RecycledViewPool, the Glide RequestManager and the weakly held callback views.
 */
package com.privovio.community.page.forum

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.HeaderListAdapter
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.page.forum.announcementviewholder.ForumImageAnnouncementViewHolder
import com.privovio.community.page.forum.announcementviewholder.ForumTextAnnouncementViewHolder
import com.privovio.community.page.forum.announcementviewholder.ForumVideoAnnouncementViewHolder
import com.privovio.community.page.forum.blocktitleholder.ForumAnnouncementBlockViewHolder
import com.privovio.community.page.forum.blocktitleholder.ForumTitleBlockViewHolder
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostImagesViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostTextViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.page.forum.promotion.PromotionContainerViewHolder
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.BlockTitle
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.ForumViewData
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.promotion.CommunityForumPageWithAnnouncement
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityLayoutForumBlockTitleBinding
import com.privovio.integration.databinding.CommunityLayoutForumPageHeaderContainerBinding
import com.privovio.integration.databinding.CommunityLayoutForumPostImagesBinding
import com.privovio.integration.databinding.CommunityLayoutForumPostTextBinding
import com.privovio.integration.databinding.CommunityLayoutForumPostVideoBinding
import java.lang.ref.WeakReference

/**
 * Diff rules used when the list is submitted. Pairs that are not both posts or both block titles
 * count as different items, so the diff replaces them.
 */
class ForumPostListAdapter(
    diffItemCallback: DiffUtil.ItemCallback<ForumViewData> = object :
        DiffUtil.ItemCallback<ForumViewData>() {

        /**
         * Posts match by id and block titles by titleName. Because the section title built in
         * updatePage always gets the same name, a freshly created BlockTitle is treated as the
         * same item as the previous one.
         */
        override fun areItemsTheSame(oldItem: ForumViewData, newItem: ForumViewData): Boolean {
            return if (oldItem is ForumPost && newItem is ForumPost) {
                oldItem.id == newItem.id
            } else if (oldItem is BlockTitle && newItem is BlockTitle) {
                oldItem.titleName == newItem.titleName
            } else {
                false
            }
        }

        /**
         * Posts are compared with equals, so any changed field triggers a rebind. Every other
         * pair, which in practice means block titles already matched by name, is reported
         * unchanged and is not rebound by the diff.
         */
        override fun areContentsTheSame(oldItem: ForumViewData, newItem: ForumViewData): Boolean {
            if (oldItem is ForumPost && newItem is ForumPost) {
                return oldItem == newItem
            }
            return true
        }

        /**
         * Every change returns the same non-null payload. With RecyclerView's default animator, a
         * non-null payload lets the existing holder be rebound in place instead of cross-fading to
         * a new one. Binding still goes through the two-argument onBindViewHolder, because the
         * payload overload is not overridden here.
         */
        override fun getChangePayload(oldItem: ForumViewData, newItem: ForumViewData): Any? {
            return 0
        }
    },
    private val contentWidth: Int,
    private val postView: WeakReference<IForumPostView>,
    private val promotionView: WeakReference<IForumPromotionView>,
    private val style: CommunityForumStyle,
    private val requestManager: RequestManager,
    private val forumPageSelect: ForumPageSelect,
    private val announceView: WeakReference<IForumAnnouncementView>
) : HeaderListAdapter<ForumViewData, ForumBaseViewHolder>(
    diffItemCallback,
    if (style.isShowAnnounce) 2 else 1
) {

    // Maps the integer view types returned by getItemViewType to layouts. The announcement types
    // reuse the post layouts, and both title types share the block-title layout, so the holder
    // class, not the layout, tells them apart.
    private enum class ViewHolderType(val type: Int) {
        PROMOTION(1) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_page_header_container
            }
        },
        POST_TEXT(2) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_text
            }
        },
        POST_IMAGES(3) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_images
            }
        },
        POST_VIDEO(4) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_video
            }
        },
        ANNOUNCE_TEXT(5) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_text
            }
        },
        ANNOUNCE_IMAGES(6) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_images
            }
        },
        ANNOUNCE_VIDEO(7) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_video
            }
        },
        BLOCK_TITLE(8) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_block_title
            }
        },
        ANNOUNCE_BLOCK_TITLE(9) {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_block_title
            }
        };

        /**
         * Only onCreateViewHolder calls this, and it inflates the returned layout for every view
         * type before picking a holder.
         */
        abstract fun getHolderResource(): Int

        companion object {
            /**
             * Does a linear search over the values. An id that matches nothing falls back to
             * POST_TEXT, so an unknown view type still gets a post text holder rather than
             * throwing.
             */
            fun getType(type: Int): ViewHolderType {
                values().forEach {
                    if (it.type == type) {
                        return it
                    }
                }
                return POST_TEXT
            }
        }
    }

    // A single formatter instance is handed to every post, announcement and promotion holder
    // created by this adapter.
    private val timeFormat: IFormatTime = TimeFormat()

    // Starts as an empty header with no entries, so the promotion row can bind before the first
    // updatePage call. It is replaced only through updateHeader.
    private var headerPromotion: ForumPageHeader = ForumPageHeader(emptyList(), null, null)

    // Created on first use and passed to every post and announcement holder, so all of them share
    // one pool.
    private val stockTagPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    // One shared instance backs the announcement title row. updatePage mutates its
    // isShowAnnouncement and isShowTitle flags, and onBindViewHolder binds this object rather than
    // a list item.
    private val blockTitle: BlockTitle by lazy {
        BlockTitle("\u793e\u5718\u516c\u544a")
    }

    // Overwritten with the announcement count on each updatePage call; it keeps its initial value
    // of 1 until then.
    private var announcementListSize = 1

    // Position 0 is always the promotion header. Position 1 is the announcement title only when
    // the header offset is 2. For example, with offset 2, rows 0 and 1 are header rows and row 2
    // is the first list item. With offset 1, row 1 is already resolved from the item list.
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewHolderType.PROMOTION.type
            1 -> {
                return if (headerOffset == 2) {
                    ViewHolderType.ANNOUNCE_BLOCK_TITLE.type
                } else {
                    getTypeByPosition(position)
                }
            }
            else -> {
                getTypeByPosition(position)
            }
        }
    }

    // Announcement posts map to the ANNOUNCE_* types and other posts to the POST_* types, chosen
    // by message type. Any non-post item, such as the section BlockTitle, becomes BLOCK_TITLE.
    // onBindViewHolder depends on this: it casts to ForumPost only for holders created from post
    // or announcement types.
    private fun getTypeByPosition(position: Int): Int {
        val data = getItem(position)
        if (data is ForumPost && data.isAnnouncement) {
            return when (data.message.type) {
                PostMessage.Type.Text -> ViewHolderType.ANNOUNCE_TEXT.type
                PostMessage.Type.Images -> ViewHolderType.ANNOUNCE_IMAGES.type
                PostMessage.Type.Video -> ViewHolderType.ANNOUNCE_VIDEO.type
            }
        }
        return if (data is ForumPost) {
            when (data.message.type) {
                PostMessage.Type.Text -> ViewHolderType.POST_TEXT.type
                PostMessage.Type.Images -> ViewHolderType.POST_IMAGES.type
                PostMessage.Type.Video -> ViewHolderType.POST_VIDEO.type
            }
        } else {
            ViewHolderType.BLOCK_TITLE.type
        }
    }

    // The layout from getHolderResource is always inflated first. The three plain post holders
    // take that view directly. The announcement, title and promotion holders inflate their own
    // binding from the same layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumBaseViewHolder {
        val type: ViewHolderType = ViewHolderType.getType(viewType)
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(type.getHolderResource(), parent, false)
        return when (type) {
            ViewHolderType.POST_TEXT -> {
                ForumPostTextViewHolder(
                    view = view,
                    style = style.postCardStyle,
                    showUserRanking = style.showUserRanking,
                    stockTagPool = stockTagPool,
                    requestManager = requestManager,
                    contentWidth = contentWidth,
                    postView = postView,
                    timeFormat = timeFormat,
                )
            }
            ViewHolderType.POST_IMAGES -> {
                ForumPostImagesViewHolder(
                    view = view,
                    style = style.postCardStyle,
                    showUserRanking = style.showUserRanking,
                    stockTagPool = stockTagPool,
                    requestManager = requestManager,
                    contentWidth = contentWidth,
                    postView = postView,
                    timeFormat = timeFormat,
                )
            }
            ViewHolderType.POST_VIDEO -> {
                ForumPostVideoViewHolder(
                    view = view,
                    style = style.postCardStyle,
                    showUserRanking = style.showUserRanking,
                    stockTagPool = stockTagPool,
                    requestManager = requestManager,
                    contentWidth = contentWidth,
                    postView = postView,
                    timeFormat = timeFormat,
                )
            }
            ViewHolderType.ANNOUNCE_TEXT -> {
                ForumTextAnnouncementViewHolder(
                    binding = CommunityLayoutForumPostTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    style = style.postCardStyle,
                    showUserRanking = style.showUserRanking,
                    stockTagPool = stockTagPool,
                    requestManager = requestManager,
                    contentWidth = contentWidth,
                    postView = postView,
                    timeFormat = timeFormat,
                    announceView = announceView
                )
            }
            ViewHolderType.ANNOUNCE_IMAGES -> {
                ForumImageAnnouncementViewHolder(
                    binding = CommunityLayoutForumPostImagesBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    style = style.postCardStyle,
                    showUserRanking = style.showUserRanking,
                    stockTagPool = stockTagPool,
                    requestManager = requestManager,
                    contentWidth = contentWidth,
                    postView = postView,
                    timeFormat = timeFormat,
                    announceView = announceView
                )
            }
            ViewHolderType.ANNOUNCE_VIDEO -> {
                ForumVideoAnnouncementViewHolder(
                    binding = CommunityLayoutForumPostVideoBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    style = style.postCardStyle,
                    showUserRanking = style.showUserRanking,
                    stockTagPool = stockTagPool,
                    requestManager = requestManager,
                    contentWidth = contentWidth,
                    postView = postView,
                    timeFormat = timeFormat,
                    announceView = announceView
                )
            }
            ViewHolderType.BLOCK_TITLE -> {
                ForumTitleBlockViewHolder(
                    CommunityLayoutForumBlockTitleBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    forumBlockTitleStyle = style.forumBlockTitleStyle
                )
            }
            ViewHolderType.ANNOUNCE_BLOCK_TITLE -> {
                ForumAnnouncementBlockViewHolder(
                    binding = CommunityLayoutForumBlockTitleBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    titleView = announceView,
                    forumBlockTitleStyle = style.forumBlockTitleStyle
                )
            }

            else -> {
                // Reached for PROMOTION, the only enum value without its own branch.
                PromotionContainerViewHolder(
                    CommunityLayoutForumPageHeaderContainerBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    style = style.promotionStyle,
                    timeFormat,
                    requestManager,
                    promotionView = promotionView,
                    forumPageSelect = forumPageSelect
                )
            }
        }
    }

    // The post and announcement holders cast the item to ForumPost; getTypeByPosition guarantees
    // this by giving those types only to ForumPost items. The promotion holder binds the stored
    // header instead of a list item, and the announcement block holder binds the shared
    // blockTitle. A holder of any other class is left unbound.
    override fun onBindViewHolder(holder: ForumBaseViewHolder, position: Int) {
        when (holder) {
            is ForumPostTextViewHolder -> {
                holder.onBind(getItem(position) as ForumPost)
            }
            is ForumPostImagesViewHolder -> {
                holder.onBind(getItem(position) as ForumPost)
            }
            is ForumPostVideoViewHolder -> {
                holder.onBind(getItem(position) as ForumPost)
            }
            is PromotionContainerViewHolder -> {
                holder.onBind(headerPromotion)
            }
            is ForumTextAnnouncementViewHolder -> {
                holder.onBind(getItem(position) as ForumPost)
            }
            is ForumImageAnnouncementViewHolder -> {
                holder.onBind(getItem(position) as ForumPost)
            }
            is ForumVideoAnnouncementViewHolder -> {
                holder.onBind(getItem(position) as ForumPost)
            }
            is ForumTitleBlockViewHolder -> {
                holder.onBind(getItem(position))
            }
            is ForumAnnouncementBlockViewHolder -> {
                holder.onBind(blockTitle)
            }
        }
    }

    // Returns the base adapter's item unchanged. getTypeByPosition and onBindViewHolder read every
    // data row through it.
    override fun getItem(index: Int): ForumViewData {
        return super.getItem(index)
    }

    // Defers entirely to HeaderListAdapter's index check.
    override fun isIndexAvailable(index: Int): Boolean {
        return super.isIndexAvailable(index)
    }

    // Calls must run on the main thread because they trigger notify calls. The header is refreshed
    // first, using the offset that is still current. Then the title flags change, and only a flip
    // of isShowTitle switches the offset and forces a full refresh, since every row below the
    // header shifts by one.
    fun updatePage(communityForumPageWithAnnouncement: CommunityForumPageWithAnnouncement) {
        val communityForumPage = communityForumPageWithAnnouncement.communityForumPage
        val announcementList = communityForumPageWithAnnouncement.announcementForumList
        announcementListSize = announcementList.size
        updateHeader(data = communityForumPage.header)
        val showAnnounce = communityForumPageWithAnnouncement.isShowAnnouncement
        val oldShowTitleStatus = blockTitle.isShowTitle
        blockTitle.isShowAnnouncement = showAnnounce
        blockTitle.isShowTitle = announcementList.isNotEmpty()
        if (oldShowTitleStatus != blockTitle.isShowTitle) {
            // The offset becomes 2 only when announcements exist and the style allows them.
            // Otherwise it drops back to 1, leaving only the promotion row above the list.
            if (blockTitle.isShowTitle && style.isShowAnnounce) {
                updateOffSet(super.diffCallback, 2)
            } else {
                updateOffSet(super.diffCallback, 1)
            }
            notifyDataSetChanged()
        }

        // Builds the list as announcements, then the section title, then posts. For example, with
        // 3 announcements, 10 posts and both announcement flags true, 14 items are submitted. With
        // the style's isShowAnnounce false, only the 10 posts are submitted.
        val dataList: MutableList<ForumViewData> = ArrayList()

        // Announcement posts are listed only when both the page data and the style allow them. The
        // title row above them is driven separately by isShowTitle.
        if (showAnnounce && style.isShowAnnounce) {
            dataList.addAll(announcementList)
        }

        // A new title object is built on every call, but because the diff matches titles by name
        // it is not treated as a new row.
        if (style.isShowAnnounce) {
            val commonPostTitle = BlockTitle("\u793e\u5718\u8cbc\u6587")
            dataList.add(commonPostTitle)
        }

        dataList.addAll(communityForumPage.posts)
        super.submitList(dataList)
    }

    /**
     * 更新 header
     */
    private fun updateHeader(data: ForumPageHeader) {
        // Skips the refresh when the header is equal to the stored one. Otherwise it refreshes
        // rows 0 through headerOffset minus one, so with offset 2 both the promotion row and the
        // announcement title row rebind.
        if (headerPromotion == data) return
        headerPromotion = data
        notifyItemRangeChanged(0, headerOffset)
    }

}
