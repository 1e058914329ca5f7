/*
 * Binds one announcement to a list row. It shows the overflow menu only for supervisors and
 * forwards taps to the optional listener, loads the sender's avatar as a circle through Glide, and
 * fills in the name, formatted time and text. Both visibility branches are set on each bind, so a
 * recycled row never keeps the previous item's menu state.
 */
package com.privovio.chat.view.announcement.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.view.announcement.AnnouncementOnClickListener
import com.privovio.chat.view.announcement.data.ShowAnnouncement
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatLayoutItemAnnouncementBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChatAnnouncementViewHolder(
    private val binding: ChatLayoutItemAnnouncementBinding,
    private val requestManager: RequestManager,
    private val onClickListener: AnnouncementOnClickListener? = null
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * One formatter per view holder is reused on every bind; it uses the device's default locale.
     */
    private val simpleDataFormat = SimpleDateFormat("yyyy年MM月dd日 - HH:mm", Locale.getDefault())

    fun bindTo(
        data: ShowAnnouncement
    ) {
        binding.chatMoreMenuImageView.visibility = if (data.isSupervisor) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.chatMoreMenuImageView.setOnClickListener {
            // With no listener, tapping a visible menu does nothing.
            onClickListener?.onMenuClick(data)
        }

        val user = data.message.chatUser
        requestManager.load(user.userImageUrl)
            .circleCrop()
            .placeholder(binding.chatProfileImageView.placeholderDrawable)
            .into(binding.chatProfileImageView)

        binding.chatSpeakerNameTextView.text = user.userName
        val calendar = Calendar.getInstance()
        // The timestamp is read as epoch milliseconds and shown in the device's default time zone.
        calendar.timeInMillis = data.message.timestamp
        binding.chatMessageTimeTextView.text =
            simpleDataFormat.format(calendar.time)
        // Content that is neither text nor a text reply yields null, so the row falls back to the
        // default announcement string.
        binding.chatMessageTextView.text = getTextFromShowMessage(data) ?: itemView.context.getString(R.string.chat_announcement_default)
    }

    private fun getTextFromShowMessage(data: ShowAnnouncement): String? {
        // For a text reply, the text comes from its nested content.
        return when (val content = data.message.content) {
            is Content.Text -> {
                content.text
            }
            is Content.Reply.Text -> {
                content.content.text
            }
            else -> {
                null
            }
        }
    }
}
