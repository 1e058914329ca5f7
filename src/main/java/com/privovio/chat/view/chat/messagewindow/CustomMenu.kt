/*
 * Builds the entries of a message popup menu: each companion factory pairs a Type, a localized
 * label and a click handler, and every handler ends by dismissing the MessagePopupWindow it was
 * given. Copy writes to the clipboard itself, and copy and report log through ChatEventLogger;
 * deletion, reply, limiting, announcement and the chosen report reason go back to the caller
 * through callbacks. Delete and limit wait for a confirmation dialog, report waits for a reason
 * picked from a list, and reply and announcement fire at once. Menus compare by Type ordinal, so
 * sorting a list of them follows the enum's declaration order.
 */
package com.privovio.chat.view.chat.messagewindow

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.privovio.chat.base.model.variable.Content
import com.privovio.chat.extension.showLongToast
import com.privovio.chat.model.event.ChatEventLogger
import com.privovio.chat.model.variable.ChatMessage
import com.privovio.chat.model.variable.ChatUser
import com.privovio.chat.model.variable.event.Copy
import com.privovio.chat.model.variable.event.From
import com.privovio.chat.model.variable.event.Report
import com.privovio.integration.R

/**
 * Equality as a data class covers all three properties, but compareTo looks only at type, so two
 * menus of the same Type order as equal even when their labels or handlers differ.
 */
data class CustomMenu(
    private val type: Type,
    val showText: String,
    val onClickEvent: (View) -> Unit
) : Comparable<CustomMenu> {

    override fun compareTo(other: CustomMenu): Int {
        // Ordinal comparison: COPY (1) against DELETE (3) gives a negative result, so COPY sorts
        // ahead of DELETE.
        return type.ordinal.compareTo(other.type.ordinal)
    }

    /**
     * Declaration order is the sort order; moving a constant changes where its menu lands after
     * sorting.
     */
    enum class Type {
        REPLY,
        COPY,
        ANNOUNCEMENT,
        DELETE,
        REPORT,
        LIMIT,
    }

    companion object {
        /**
         * Only Content.Text messages are copied, logged and toasted; for any other content the
         * click just dismisses the window.
         */
        fun newCopyMenu(
            context: Context,
            window: MessagePopupWindow,
            senderId: Long,
            data: ChatMessage.ShowMessage
        ): CustomMenu {
            return CustomMenu(
                type = Type.COPY,
                showText = context.getString(R.string.chat_copy),
                onClickEvent = {
                    val manager =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val content = data.content
                    if (content is Content.Text) {
                        // Marks the copy as From.Me when the message author's id equals the
                        // senderId passed in, otherwise From.Other.
                        val from =
                            if (data.chatUser.userId == senderId) From.Me else From.Other
                        ChatEventLogger.onEvent(Copy.text(from))
                        manager.setPrimaryClip(
                            ClipData.newPlainText(
                                "text",
                                content.text
                            )
                        )
                        val toast = Toast.makeText(
                            context,
                            context.getString(R.string.chat_has_copy),
                            Toast.LENGTH_LONG
                        )
                        // Centres the long toast on screen with no offset before showing it.
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                    window.dismiss()
                }
            )
        }

        /**
         * The dialog's index maps straight into the chat_report_item string array; the window is
         * dismissed as soon as the dialog opens, not after a pick, and closing the dialog without
         * a choice reports nothing.
         */
        fun newReportMenu(
            context: Context,
            window: MessagePopupWindow,
            reasonSelectedListener: (String) -> Unit
        ): CustomMenu {
            return CustomMenu(
                type = Type.REPORT,
                showText = context.getString(R.string.chat_report),
                onClickEvent = {
                    val reportTypes = context.resources.getStringArray(R.array.chat_report_item)
                    AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.chat_report_title))
                        .setItems(reportTypes) { _, which ->
                            val reportType = reportTypes[which]
                            // Logging comes first, then the listener with the chosen reason text,
                            // then a toast built from chat_message_template.
                            ChatEventLogger.onEvent(Report.message())
                            reasonSelectedListener.invoke(reportType)
                            context.showLongToast(
                                context.getString(
                                    R.string.chat_message_template,
                                    reportType
                                )
                            )
                        }
                        .create().show()
                    window.dismiss()
                }
            )
        }

        /**
         * Only the positive button calls onDelete, with the messageId captured at creation; the
         * negative button does nothing beyond closing the dialog.
         */
        fun newDeleteMenu(
            context: Context,
            window: MessagePopupWindow,
            userName: String,
            messageId: Long,
            onDelete: (messageId: Long) -> Unit
        ): CustomMenu {
            return CustomMenu(
                type = Type.DELETE,
                showText = context.getString(R.string.chat_delete),
                onClickEvent = {
                    AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.chat_delete_dialog_title, userName))
                        .setPositiveButton(R.string.chat_delete_confirm) { _, _ ->
                            onDelete(messageId)
                        }
                        .setNegativeButton(R.string.chat_delete_cancel) { _, _ ->
                        }.create().show()
                    window.dismiss()
                }
            )
        }

        /**
         * No confirmation step: the message object goes straight to onReply before the window
         * closes.
         */
        fun newReplyMenu(
            context: Context,
            window: MessagePopupWindow,
            message: ChatMessage.ShowMessage,
            onReply: (data: ChatMessage.ShowMessage) -> Unit
        ): CustomMenu {
            return CustomMenu(
                type = Type.REPLY,
                showText = context.getString(R.string.chat_reply),
                onClickEvent = {
                    onReply(message)
                    window.dismiss()
                }
            )
        }

        /**
         * Same confirm-then-callback flow as delete, but passes the whole sender and names
         * sender.userName in the title.
         */
        fun newLimitMenu(
            context: Context,
            window: MessagePopupWindow,
            sender: ChatUser,
            onLimit: (ChatUser) -> Unit
        ): CustomMenu {
            return CustomMenu(
                type = Type.LIMIT,
                showText = context.getString(R.string.chat_add_limit),
                onClickEvent = {
                    AlertDialog.Builder(context)
                        .setTitle(
                            context.getString(
                                R.string.chat_limit_dialog_title,
                                sender.userName
                            )
                        )
                        .setPositiveButton(R.string.chat_dialog_confirm) { _, _ ->
                            onLimit(sender)
                        }.setNegativeButton(R.string.chat_dialog_cancel) { _, _ ->
                        }
                        .show()
                    window.dismiss()
                }
            )
        }

        /**
         * Like reply, fires onAnnouncement with the captured messageId at once, with no dialog.
         */
        fun newAnnouncementMenu(
            context: Context,
            window: MessagePopupWindow,
            messageId: Long,
            onAnnouncement: (messageId: Long)->Unit
        ): CustomMenu {
            return CustomMenu(
                type = Type.ANNOUNCEMENT,
                showText = context.getString(R.string.chat_add_announcement),
                onClickEvent = {
                    onAnnouncement(messageId)
                    window.dismiss()
                }
            )
        }
    }
}
