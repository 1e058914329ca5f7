/*
 * Binds the current user's own image message to a chat row, sizing the picture from its reported
 * dimensions and loading its preview with the shared Glide RequestManager. onBind is the only
 * entry point, and it is called again each time a recycled row is reused, so every view is
 * reassigned on every call. Click and long-click go to IClickMessage with the bound message. The
 * time label comes from the shared SimpleDateFormat. A message flagged for highlight then triggers
 * vibrateForReplyFocus on the container.
 */
package com.privovio.chat.view.chat.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.vibrateForReplyFocus
import com.privovio.chat.model.utils.imagemodule.ImageContentCalculator
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.view.chat.clickmessage.IClickMessage
import com.privovio.integration.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 圖片聊天室使用者訊息
 */
class ChatImageMeViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(view) {

    private val imageMessageContainer = view.findViewById<FrameLayout>(R.id.message_image_frameLayout)
    private val imageMessageImageView = view.findViewById<ImageView>(R.id.chat_image_imageView)
    private val messageTimeTextView = view.findViewById<TextView>(R.id.chat_message_time_textView)

    /**
     * The calculator is built once per holder from the screen width in pixels and the density, so
     * each bind reuses these values.
     */
    private val imageContentCalculator = ImageContentCalculator(
        itemView.resources.displayMetrics.widthPixels,
        itemView.resources.displayMetrics.density
    )

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        // Non-image content returns before any view is touched, so the row keeps whatever a
        // previous bind put there.
        val content = showMessage.content as? Content.Image ?: return

        //handle click event
        imageMessageContainer?.setOnClickListener {
            // A tap reports the inner image view, while a long press reports the container it was
            // made on.
            iClickMessage.onClick(imageMessageImageView, showMessage)
        }

        //setup long click event
        imageMessageContainer?.setOnLongClickListener { view ->
            iClickMessage.onLongClick(
                view,
                showMessage
            )
        }

        //calculate height and width.
        val calculateResult = imageContentCalculator.getImageMatrix(content.width, content.height)
        imageMessageImageView?.apply {
            // Assigning layoutParams back, rather than only mutating them, makes the view request
            // a new layout; first becomes the height and second the width.
            layoutParams = layoutParams.apply {
                height = calculateResult.first
                width = calculateResult.second
            }
        }

        //setup image
        imageMessageImageView?.let {
            // Glide replaces any earlier request on this ImageView, so a recycled row does not
            // show the previous message's image.
            requestManager.load(content.previewImageUrl).into(it)
        }

        //setup time
        messageTimeTextView?.text = simpleTimeFormat.format(Calendar.getInstance(Locale.TAIWAN).apply {
            // The Calendar only turns the millisecond timestamp into a Date; the pattern and time
            // zone come from the injected formatter.
            timeInMillis = showMessage.timestamp
        }.time)

        dealWithHighlight(showMessage)
    }

    /**
     * if needs to setup any highlight on item view.
     */
    private fun dealWithHighlight(showMessage: ChatMessage.ShowMessage) {
        // When the flag is false nothing is undone here, so any effect from an earlier highlight
        // is left as it is.
        if (showMessage.isNeedHighlight){
            imageMessageContainer?.vibrateForReplyFocus()
        }
    }
}
