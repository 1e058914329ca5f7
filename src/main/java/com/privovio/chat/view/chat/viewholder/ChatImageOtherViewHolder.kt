/*
 * Binds another participant's image message to a chat row and also shows the speaker's name and
 * round avatar. onBind first clears the name, then checks that the content is an image, then wires
 * click and long-click to IClickMessage. After that it sizes and loads the preview and formats the
 * timestamp. It fills the speaker fields from chatUser and may run the reply-focus vibration. Each
 * field is reassigned on every bind because RecyclerView reuses the holder for other messages.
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
 * 圖片聊天室其他人訊息
 */
class ChatImageOtherViewHolder(
    view: View,
    private val iClickMessage: IClickMessage,
    private val simpleTimeFormat: SimpleDateFormat,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(view) {

    private val imageMessageContainer = view.findViewById<FrameLayout>(R.id.message_image_frameLayout)
    private val imageMessageImageView = view.findViewById<ImageView>(R.id.chat_image_imageView)
    private val messageTimeTextView = view.findViewById<TextView>(R.id.chat_message_time_textView)
    private val speakerNameTextView = view.findViewById<TextView>(R.id.speaker_name_textView)
    private val speakerHeadImageViewImageView =
        view.findViewById<ImageView>(R.id.speaker_head_imageView)

    private val imageContentCalculator = ImageContentCalculator(
        itemView.resources.displayMetrics.widthPixels,
        itemView.resources.displayMetrics.density
    )

    fun onBind(showMessage: ChatMessage.ShowMessage) {
        //reset
        resetView()

        // resetView runs before this check, so even a non-image message leaves the name blank
        // instead of showing the last speaker.
        val content = showMessage.content as? Content.Image ?: return

        //handle click event
        imageMessageContainer?.setOnClickListener {
            // A tap reports the image view and the message. The long-press handler below reports
            // the container view.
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
            layoutParams = layoutParams.apply {
                // The pair from getImageMatrix is read as height first, then width. Reassigning
                // layoutParams makes the new size take effect on a reused row.
                height = calculateResult.first
                width = calculateResult.second
            }
        }

        //setup image
        imageMessageImageView?.let {
            // The same RequestManager loads both the message preview and the avatar. Each into
            // call targets its own view, so the two loads do not replace each other.
            requestManager.load(content.previewImageUrl).into(it)
        }

        //setup time
        messageTimeTextView?.text = simpleTimeFormat.format(Calendar.getInstance(Locale.TAIWAN).apply {
            timeInMillis = showMessage.timestamp
        }.time)

        //setup name
        speakerNameTextView?.text = showMessage.chatUser.userName

        //setup image
        speakerHeadImageViewImageView?.let {
            // The placeholder shows while the avatar loads and again after a recycle. circleCrop
            // turns the loaded image into a circle before it is displayed.
            requestManager.load(showMessage.chatUser.userImageUrl)
                .placeholder(R.drawable.chat_icon_account_circle)
                .circleCrop()
                .into(it)
        }

        //if needs to setup any highlight on item view.
        dealWithHighlight(showMessage)
    }

    /**
     * if needs to setup any highlight on item view.
     */
    private fun dealWithHighlight(showMessage: ChatMessage.ShowMessage) {
        // Only a true flag triggers the vibration on the container, and a false flag leaves the
        // container untouched.
        if (showMessage.isNeedHighlight){
            imageMessageContainer?.vibrateForReplyFocus()
        }
    }

    /**
     * Only the speaker name is cleared here. The other views are overwritten later in onBind when
     * the content is an image.
     */
    private fun resetView() {
        //setup name
        speakerNameTextView?.text = ""
    }
}
