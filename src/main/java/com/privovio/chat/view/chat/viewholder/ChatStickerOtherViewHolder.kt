/*
 * Binds a received sticker message in a chat list. It sizes the sticker image to a fixed dp box,
 * loads the bitmap asynchronously through the sticker model on a main-thread coroutine, then fills
 * in the send time, speaker name and avatar. It also triggers a focus effect on the bubble when
 * the message is flagged for highlighting. Each bind cancels the previous sticker job and clears
 * the image before starting a new load. Long presses on the bubble go to the click callback.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.dpToPx
import com.privovio.chat.extension.vibrateForReplyFocus
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.integration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChatStickerOtherViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager,
    private val stickerModel: StickerModel
) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is used through a null check, so a layout that lacks one of these ids just skips
     * that part of the bind.
     */
    private val messageContainer = view.findViewById<FrameLayout>(R.id.message_image_frameLayout)
    private val imageMessageImageView = view.findViewById<ImageView>(R.id.chat_image_imageView)
    private val messageTimeTextView = view.findViewById<TextView>(R.id.chat_message_time_textView)
    private val speakerNameTextView = view.findViewById<TextView>(R.id.speaker_name_textView)
    private val speakerHeadImageViewImageView =
        view.findViewById<ImageView>(R.id.speaker_head_imageView)

    /**
     * The scope runs jobs on the main thread, so the bitmap can be set on the view directly inside
     * the job.
     */
    private val mainScope: CoroutineScope = MainScope()
    private var getStickerJob: Job? = null

    fun onBind(
        showMessage: ChatMessage.ShowMessage
    ) {
        // Only the name is cleared here; if the content is not a sticker, the rest of the row
        // keeps whatever a previous bind set.
        resetView()

        messageContainer?.setOnLongClickListener {
            return@setOnLongClickListener iClickMessage.onLongClick(it, showMessage)
        }

        (showMessage.content as? Content.Sticker)?.let { content ->
            imageMessageImageView?.let { imageView ->
                imageView.layoutParams = imageView.layoutParams.apply {
                    // Set on every bind so a recycled row always gets the same sticker box size.
                    this.height = STICKER_DEFAULT_HEIGHT_DP.dpToPx().toInt()
                    this.width = STICKER_DEFAULT_WIDTH_DP.dpToPx().toInt()
                }
            }

            // Cancelling first keeps an earlier message's sticker job from later setting its
            // bitmap on this row.
            getStickerJob?.cancel()
            imageMessageImageView?.setImageDrawable(null)
            getStickerJob = mainScope.launch {
                // Only a successful result sets the image; on failure the view stays cleared.
                stickerModel.getSticker(
                    folderId = content.packageId,
                    stickerId = content.stickerId
                ).onSuccess { bitmap ->
                    imageMessageImageView?.setImageBitmap(bitmap)
                }
            }

            messageTimeTextView?.let { textView ->
                val calendar = Calendar.getInstance(Locale.TAIWAN)
                calendar.timeInMillis = showMessage.timestamp
                textView.text = simpleTimeFormat.format(calendar.time)
            }

            speakerNameTextView?.let { textView ->
                textView.text = showMessage.chatUser.userName
            }

            if (speakerHeadImageViewImageView != null) {
                // The placeholder shows until the avatar loads, and the image is cropped to a
                // circle.
                requestManager.load(showMessage.chatUser.userImageUrl)
                    .placeholder(R.drawable.chat_icon_account_circle)
                    .circleCrop()
                    .into(speakerHeadImageViewImageView)
            }

            showMessage.let { message ->
                dealWithHighlight(message)
            }
        }
    }

    private fun resetView() {
        speakerNameTextView?.let { textView ->
            textView.text = ""
        }
    }

    private fun dealWithHighlight(
        showMessage: ChatMessage.ShowMessage
    ) {
        // Only a true flag triggers the effect; false leaves the bubble untouched.
        when (showMessage.isNeedHighlight) {
            true -> {
                messageContainer?.vibrateForReplyFocus()
            }
            false -> {
            }
        }
    }

    companion object {
        private const val STICKER_DEFAULT_HEIGHT_DP = 128
        private const val STICKER_DEFAULT_WIDTH_DP = 154
    }
}
