/*
 * Binds a sticker message sent by the current user. onBind sets the image view to a fixed default
 * size, clears it, and loads the sticker bitmap from stickerModel in a coroutine on mainScope,
 * then shows the time and runs the highlight. Each bind cancels the previous load job before
 * starting a new one, so a recycled holder does not receive a bitmap from an earlier message.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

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

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChatStickerMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val stickerModel: StickerModel,
) : RecyclerView.ViewHolder(view) {
    companion object {
        /**
         * 貼圖預設高
         */
        private const val STICKER_DEFAULT_HEIGHT_DP = 128

        /**
         * 貼圖預設寬
         */
        private const val STICKER_DEFAULT_WIDTH_DP = 154
    }

    private val messageContainer: FrameLayout? =
        view.findViewById(R.id.message_image_frameLayout)

    private val imageMessageImageView: ImageView? =
        view.findViewById(R.id.chat_image_imageView)

    private val messageTimeTextView: TextView? =
        view.findViewById(R.id.chat_message_time_textView)

    private val mainScope = MainScope()

    /**
     * Get sticker binary data job
     */
    private var getStickerJob: Job? = null

    /**
     * Bind data
     */
    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // This listener is set before the content check, so it applies even when the content is
        // not a sticker.
        messageContainer?.setOnLongClickListener {
            iClickMessage.onLongClick(it, showMessage)
        }
        val stickerMessage = showMessage.content as? Content.Sticker
        stickerMessage ?: return

        imageMessageImageView?.apply {
            // Every sticker gets the same 154 by 128 dp box, converted to pixels by dpToPx,
            // whatever the bitmap's own size.
            val layoutParams = imageMessageImageView.layoutParams
            layoutParams.height = STICKER_DEFAULT_HEIGHT_DP.dpToPx().toInt()
            layoutParams.width = STICKER_DEFAULT_WIDTH_DP.dpToPx().toInt()
            imageMessageImageView.layoutParams = layoutParams
        }

        // The old job is cancelled before the view is cleared, so it cannot set its bitmap after
        // the clear.
        getStickerJob?.cancel()
        imageMessageImageView?.setImageDrawable(null)
        getStickerJob = mainScope.launch {
            val stickerBitmap =
                stickerModel.getSticker(stickerMessage.packageId, stickerMessage.stickerId).getOrNull()
            stickerBitmap?.let {
                imageMessageImageView?.setImageBitmap(it)
            }
        }
        messageTimeTextView?.apply {
            // The Calendar only converts the millisecond timestamp to a Date; the pattern and time
            // zone come from simpleTimeFormat.
            val calendar = Calendar.getInstance(Locale.TAIWAN)
            calendar.timeInMillis = showMessage.timestamp
            text = simpleTimeFormat.format(calendar.time)
        }

        //處理高亮
        dealWithHighlight(showMessage)
    }

    /**
     * 高亮動畫
     */
    private fun dealWithHighlight(showMessage: ChatMessage.ShowMessage) {
        val shouldAnimate = showMessage.isNeedHighlight
        if (shouldAnimate) {
            // When isNeedHighlight is set, vibrateForReplyFocus runs on the sticker's frame
            // container.
            messageContainer?.vibrateForReplyFocus()
        }
    }
}
