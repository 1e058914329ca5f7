/*
 * Shows a focusable popup whose content is one horizontal LinearLayout. setMenuItem fills it with
 * one TextView per item and must run before show, which measures those rows to place the popup
 * above the anchor.
 */
package com.privovio.chat.view.chat.messagewindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.privovio.integration.R

/**
 * The menu shown on a long-pressed message, one row an item, above the message.
 */
class MessagePopupWindow(private val context: Context) : PopupWindow(
    LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL },
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
) {
    private val container: LinearLayout = contentView as LinearLayout

    init {
        container.setBackgroundResource(R.drawable.chat_shape_message_popup_background)
        isOutsideTouchable = true
    }

    fun setMenuItem(menuItems: List<CustomMenu>) {
        // Clears the earlier rows so a reused popup shows only the new items.
        container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        menuItems.forEach { menu ->
            val item = inflater.inflate(R.layout.chat_layout_message_popup_item, container, false) as TextView
            item.text = menu.showText
            item.setOnClickListener(menu.onClickEvent)
            container.addView(item)
        }
    }

    /** Shows the menu above [anchor], or below it when there is no room above. */
    fun show(anchor: View) {
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown puts the popup's top at the anchor's bottom; lifting it by both heights,
        // e.g. 120 + 80 = 200 px, puts its bottom at the anchor's top.
        showAsDropDown(anchor, 0, -(anchor.height + container.measuredHeight))
    }
}
