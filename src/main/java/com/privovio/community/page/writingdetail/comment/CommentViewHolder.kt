/*
 * Binds one comment row in a RecyclerView: author avatar, name, a readable creation time, the
 * text, and an overflow menu. onBind fills the views and attaches new click handlers on each call,
 * so every handler sees the Comment from the latest bind. timeFormat turns the creation time into
 * seconds, minutes or hours text, or passes it to one of two lazily built GMT+8 date formats. Row
 * clicks, menu actions and like taps go to the optional OnCommentClickListener, so a null listener
 * makes every click do nothing.
 */
package com.privovio.community.page.writingdetail.comment

import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.community.model.usecase.getcomment.Comment
import com.privovio.integration.R
import com.privovio.integration.databinding.CommunityItemCommentDialogFragmentBinding
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 留言的ViewHolder
 *
 * @property onCommentClickListener 留言的click listener
 */
internal class CommentViewHolder(
    itemView: View,
    private val onCommentClickListener: OnCommentClickListener? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once per view holder and reused by every later onBind call.
     */
    private val binding = CommunityItemCommentDialogFragmentBinding.bind(itemView)

    /**
     * 一週內的日期格式化
     */
    private val inOneWeekDateFormat: SimpleDateFormat by lazy {
        // Replaces the locale's short weekday names with the community_long_week_names array, so
        // any short weekday field in the pattern prints that text.
        val dateFormatSymbols: DateFormatSymbols =
            DateFormatSymbols.getInstance(Locale.TAIWAN).apply {
                shortWeekdays = itemView.context.resources.getStringArray(
                    R.array.community_long_week_names
                )
            }
        // Built on the first format call for a comment under a week old, because it needs
        // itemView's context for the pattern string.
        return@lazy SimpleDateFormat(
            itemView.context.getString(R.string.community_in_one_week_date_pattern),
            Locale.TAIWAN
        ).apply {
            // A fixed zone makes the output the same whatever zone the device uses.
            timeZone = TAIWAN_TIME_ZONE
            this.dateFormatSymbols = dateFormatSymbols
        }
    }

    /**
     * 超過一週的日期格式化
     */
    private val overOneWeekDateFormat: SimpleDateFormat by lazy {
        val dateFormat = itemView.context.getString(R.string.community_over_one_week_date_pattern)
        return@lazy SimpleDateFormat(dateFormat, Locale.TAIWAN).apply {
            timeZone = TAIWAN_TIME_ZONE
        }
    }

    /**
     * Set once in init because it does not depend on the bound data: tapping the row only asks the
     * listener to hide the keyboard.
     */
    init {
        binding.apply {
            communityCommentSingleConstraintLayout.setOnClickListener {
                onCommentClickListener?.onHideKeyBoardClick()
            }
        }
    }

    /**
     * 繫結資料
     *
     * @param data 單則資料
     */
    fun onBind(data: Comment) {
        // A failed load shows the sample profile drawable, and circleCrop makes both the loaded
        // image and the fallback round.
        Glide.with(itemView)
            .load(data.authorImage)
            .error(R.drawable.community_ic_post_profile_sample)
            .circleCrop()
            .into(binding.communityAvatarImageView)

        binding.communityNicknameTextView.text = data.authorName
        binding.communityCommentTimeTextView.text = timeFormat(data.createTime)
        binding.communityCommentTextView.text = data.contentText
        // Replaced on every bind, so the menu always acts on the comment shown now and not on an
        // older one in this recycled holder.
        binding.communityMoreImageView.setOnClickListener { view ->
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }

            // The comment owner gets a delete menu and everyone else gets a report menu. Both
            // menus share the cancel item.
            if (data.isUser) {
                PopupMenu(itemView.context, view).also { popupMenu ->
                    popupMenu.menuInflater.inflate(
                        R.menu.community_comment_delete_menu,
                        popupMenu.menu
                    )
                    popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                        when (item.itemId) {
                            R.id.community_comment_delete_item -> {
                                onCommentClickListener?.onDeleteClick(data)
                                // Returning true marks the item click as handled.
                                return@setOnMenuItemClickListener true
                            }
                            R.id.community_cancel_item -> {
                                popupMenu.dismiss()
                                return@setOnMenuItemClickListener true
                            }
                            else -> {
                                // Returning false leaves an unknown item to the menu's default
                                // handling.
                                return@setOnMenuItemClickListener false
                            }
                        }
                    }
                    popupMenu.show()
                }
            } else {
                PopupMenu(itemView.context, view).also { popupMenu ->
                    popupMenu.menuInflater.inflate(
                        R.menu.community_comment_report_menu,
                        popupMenu.menu
                    )
                    popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                        when (item.itemId) {
                            R.id.community_comment_report_item -> {
                                onCommentClickListener?.onReportClick(data)
                                return@setOnMenuItemClickListener true
                            }
                            R.id.community_cancel_item -> {
                                popupMenu.dismiss()
                                return@setOnMenuItemClickListener true
                            }
                            else -> {
                                return@setOnMenuItemClickListener false
                            }
                        }
                    }
                    popupMenu.show()
                }
            }
        }

        binding.communityLikeIconImageView.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                // Passes the current adapter position so the caller can update that row.
                onCommentClickListener?.onLikeClick(data, bindingAdapterPosition)
            }
        }
        //隱藏按讚
        binding.communityLikeCountTextView.text = ""
        // Likes are hidden on every bind, so the like listener set above never gets a tap while
        // the icon is GONE.
        binding.communityLikeIconImageView.visibility = View.GONE
        binding.communityLikeCountTextView.visibility = View.GONE
    }

    /**
     * 將留言的時間轉為人性化格式
     *
     * @param createTime 留言建立的時間
     */
    private fun timeFormat(createTime: Long): String {
        // The Calendar's time zone does not change timeInMillis, so this is plain epoch
        // milliseconds.
        val nowTimeMillis: Long = Calendar.getInstance(TAIWAN_TIME_ZONE).timeInMillis
        // With createTime in epoch milliseconds, 90 000 ms elapsed skips the first branch and
        // meets the minutes branch, where toMinutes gives 1. A createTime later than now gives a
        // negative value, which lands in the seconds branch.
        val elapsedTimeMillis = nowTimeMillis - createTime
        return when {
            elapsedTimeMillis < ONE_MINUTE_TIME_MILLIS -> {
                itemView.context.getString(
                    R.string.community_seconds_before_format,
                    TimeUnit.MILLISECONDS.toSeconds(elapsedTimeMillis)
                )
            }
            elapsedTimeMillis < ONE_HOUR_TIME_MILLIS -> {
                itemView.context.getString(
                    R.string.community_minutes_before_format,
                    TimeUnit.MILLISECONDS.toMinutes(elapsedTimeMillis)
                )
            }
            elapsedTimeMillis < ONE_DAY_TIME_MILLIS -> {
                itemView.context.getString(
                    R.string.community_hours_before_format,
                    TimeUnit.MILLISECONDS.toHours(elapsedTimeMillis)
                )
            }
            // Each boundary is exclusive, so exactly 7 days elapsed uses the over-one-week format.
            elapsedTimeMillis < ONE_WEEK_TIME_MILLIS -> {
                inOneWeekDateFormat.format(createTime)
            }
            else -> {
                overOneWeekDateFormat.format(createTime)
            }
        }
    }

    /**
     * Shared by all holders. The GMT+8 zone is a fixed offset with no daylight saving.
     */
    companion object {
        /**
         * 一分鐘的毫秒
         */
        private val ONE_MINUTE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1)

        /**
         * 一小時的毫秒
         */
        private val ONE_HOUR_TIME_MILLIS = TimeUnit.HOURS.toMillis(1)

        /**
         * 一天的毫秒
         */
        private val ONE_DAY_TIME_MILLIS = TimeUnit.DAYS.toMillis(1)

        /**
         * 一週的毫秒
         */
        private val ONE_WEEK_TIME_MILLIS = TimeUnit.DAYS.toMillis(7)

        /**
         * 台灣的TimeZone
         */
        private val TAIWAN_TIME_ZONE = TimeZone.getTimeZone("GMT+8")
    }
}
