package com.privovio.community.page.postdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.model.HeaderListAdapter
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostImagesViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostTextViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyBaseViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyImagesViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyTextViewHolder
import com.privovio.community.page.postdetail.replyholder.ReplyVideoViewHolder
import com.privovio.community.style.forum.detail.ForumPostDetailStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.postdetail.Reply
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityLayoutReplyImagesBinding
import com.privovio.integration.databinding.CommunityLayoutReplyTextBinding
import com.privovio.integration.databinding.CommunityLayoutReplyVideoBinding
import java.lang.ref.WeakReference

/**
 * PostDetail's adapter.
 *
 * @constructor Create PostDetail's adapter.
 *
 * @param headerData ForumPost. This forum post will be shown as a header of RecyclerView.
 * @param style The style of forum post detail.
 * @param showUserRanking the fun checks show user ranking or not.
 * @param requestManager the glide requestManager will be used to load image.
 * @param iForumPostView Forum post onClick.
 * @param iReplyView Reply view onClick.
 *
 * @see HeaderListAdapter
 */
class PostDetailAdapter(
    diffItemCallback: DiffUtil.ItemCallback<Reply> = object : DiffUtil.ItemCallback<Reply>() {
        override fun areItemsTheSame(oldItem: Reply, newItem: Reply): Boolean {
            // Replies with the same id are treated as the same row, so an edited reply updates in
            // place instead of being removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Reply, newItem: Reply): Boolean {
            // Contents are compared with equals, so any field difference counts as a change.
            return oldItem == newItem
        }

        /**
         * A non-null payload makes DiffUtil report a content change with a payload, so the default
         * item animator reuses the existing holder instead of crossfading to a new one. With no
         * payload overload here, the whole row is still rebound.
         */
        override fun getChangePayload(oldItem: Reply, newItem: Reply): Any {
            return 0
        }
    },
    headerData: ForumPost,
    private val style: ForumPostDetailStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val iForumPostView: WeakReference<IForumPostView>,
    private val iReplyView: WeakReference<IReplyView>,
    private val contentWidth: Int
) : HeaderListAdapter<Reply, ForumBaseViewHolder>(diffItemCallback, HEADER_OFFSET) {

    // The header always sits at index 0 and takes exactly one position ahead of the replies.
    companion object {
        /** The index of header. */
        private const val HEADER_INDEX = 0

        /** The numbers of header. */
        private const val HEADER_OFFSET = 1
    }

    /** Each tag of PostStock in item will share this recycled view pool for restoring RecyclerView. */
    private val stockTagRecycledViewPool: RecyclerView.RecycledViewPool by lazy {
        // A single pool is shared by every header holder, so stock tag rows can be recycled across
        // rebinds of the header.
        RecyclerView.RecycledViewPool()
    }

    /** The instance of the [TimeFormat]. Let time show to readable. */
    private val timeFormat: TimeFormat by lazy {
        // One formatter is created on first use and shared by all holders.
        TimeFormat()
    }

    /** The forum post data for header of RecyclerView. */
    var headerData: ForumPost = headerData
        // Only updateHeader may replace the header, which keeps the data and the change
        // notification together.
        private set

    /**
     * Get the type of the item at the given position.
     *
     * There are six types of forum post, the type are determined by the data of the
     * [headerData] and [Reply].
     */
    override fun getItemViewType(position: Int): Int {
        // Only positions below the header offset (just position 0) are the header. Every later
        // position is a reply.
        return if (position < headerOffset) {
            // The header's view type comes from headerData. After updateHeader with a different
            // message type, RecyclerView creates a holder of the new type for position 0.
            when (headerData.message.type) {
                PostMessage.Type.Images -> ReplyViewHolderType.HEADER_IMAGES.value
                PostMessage.Type.Video -> ReplyViewHolderType.HEADER_VIDEO.value
                else -> ReplyViewHolderType.HEADER_TEXT.value
            }
        } else {
            when (getItem(position).message.type) {
                PostMessage.Type.Images -> ReplyViewHolderType.REPLY_IMAGES.value
                PostMessage.Type.Video -> ReplyViewHolderType.REPLY_VIDEO.value
                else -> ReplyViewHolderType.REPLY_TEXT.value
            }
        }
    }

    /** Update the [headerData] and notify the header. */
    fun updateHeader(data: ForumPost) {
        headerData = data
        // Passing a non-null payload (0) has the same effect as the diff callback's payload: the
        // header keeps its holder unless its view type has changed.
        notifyItemChanged(HEADER_INDEX, HEADER_INDEX)
    }

    /**
     * To create static class is for inflate corresponding layout for opening view holder.
     */
    enum class ReplyViewHolderType {
        /** Layout of header's text type. */
        HEADER_TEXT {
            // Values must stay unique across all six entries. getType picks the first entry whose
            // value matches, and getItemViewType returns these values.
            override val value: Int = 1
            override val holderLayoutRes: Int = R.layout.community_layout_forum_post_text
        },

        /** Layout of header's images type. */
        HEADER_IMAGES {
            override val value: Int = 2
            override val holderLayoutRes: Int = R.layout.community_layout_forum_post_images
        },

        /** Layout of header's video type. */
        HEADER_VIDEO {
            override val value: Int = 3
            override val holderLayoutRes: Int = R.layout.community_layout_forum_post_video
        },

        /** Layout of reply's text type. */
        REPLY_TEXT {
            override val value: Int = 4
            override val holderLayoutRes: Int = R.layout.community_layout_reply_text
        },

        /** Layout of reply's images type. */
        REPLY_IMAGES {
            override val value: Int = 5
            override val holderLayoutRes: Int = R.layout.community_layout_reply_images
        },

        /** Layout of reply's video type. */
        REPLY_VIDEO {
            override val value: Int = 6
            override val holderLayoutRes: Int = R.layout.community_layout_reply_video
        };

        /** The value of view holder type. */
        abstract val value: Int

        /** The layout id of view holder. */
        @get:LayoutRes
        abstract val holderLayoutRes: Int

        companion object {
            /** Get correct [ReplyViewHolderType] with value. */
            fun getType(value: Int): ReplyViewHolderType {
                // An unknown view type falls back to REPLY_TEXT rather than throwing, so any
                // unmatched value is laid out as a text reply.
                return values().firstOrNull { it.value == value } ?: REPLY_TEXT
            }
        }
    }

    /**
     * Called when RecyclerView needs a new [ForumBaseViewHolder] of the given type to represent
     * an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumBaseViewHolder {
        val holderType = ReplyViewHolderType.getType(viewType)
        val inflater = LayoutInflater.from(parent.context)
        // The header holders take this view. The reply holders inflate their own binding from the
        // same layout inflater.
        val view = inflater.inflate(holderType.holderLayoutRes, parent, false)
        return when (holderType) {
            // Header holders use the post card style with the less button enabled. Reply holders
            // use the reply card style.
            ReplyViewHolderType.HEADER_TEXT -> ForumPostTextViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = showUserRanking,
                stockTagPool = stockTagRecycledViewPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = iForumPostView,
                timeFormat = timeFormat,
                isNotNeedShowMore = true
            )

            ReplyViewHolderType.HEADER_IMAGES -> ForumPostImagesViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = showUserRanking,
                stockTagPool = stockTagRecycledViewPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = iForumPostView,
                timeFormat = timeFormat,
                isNotNeedShowMore = true
            )

            ReplyViewHolderType.HEADER_VIDEO -> ForumPostVideoViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = showUserRanking,
                stockTagPool = stockTagRecycledViewPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = iForumPostView,
                timeFormat = timeFormat,
                isNotNeedShowMore = true
            )

            ReplyViewHolderType.REPLY_TEXT -> ReplyTextViewHolder(
                binding = CommunityLayoutReplyTextBinding.inflate(inflater, parent, false),
                style = style.replyCardStyle,
                showUserRanking = showUserRanking,
                requestManager = requestManager,
                timeFormat = timeFormat,
                iReplyView = iReplyView
            )

            // Only the image reply holder also receives the forum post callback. The text and
            // video reply holders get the reply callback alone.
            ReplyViewHolderType.REPLY_IMAGES -> ReplyImagesViewHolder(
                binding = CommunityLayoutReplyImagesBinding.inflate(inflater, parent, false),
                style = style.replyCardStyle,
                showUserRanking = showUserRanking,
                requestManager = requestManager,
                timeFormat = timeFormat,
                iReplyView = iReplyView,
                postView = iForumPostView
            )

            ReplyViewHolderType.REPLY_VIDEO -> ReplyVideoViewHolder(
                binding = CommunityLayoutReplyVideoBinding.inflate(inflater, parent, false),
                style = style.replyCardStyle,
                showUserRanking = showUserRanking,
                requestManager = requestManager,
                timeFormat = timeFormat,
                iReplyView = iReplyView
            )
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    override fun onBindViewHolder(holder: ForumBaseViewHolder, position: Int) {
        // Dispatch is on the holder class, not the position. Header holders always bind
        // headerData, and replies bind the item at this position. A holder matching no branch is
        // left unbound.
        when (holder) {
            is ReplyBaseViewHolder -> {
                holder.onBind(getItem(position))
            }

            is ForumPostTextViewHolder -> {
                holder.onBind(headerData)
            }

            is ForumPostImagesViewHolder -> {
                holder.onBind(headerData)
            }

            is ForumPostVideoViewHolder -> {
                holder.onBind(headerData)
            }
        }
    }
}
