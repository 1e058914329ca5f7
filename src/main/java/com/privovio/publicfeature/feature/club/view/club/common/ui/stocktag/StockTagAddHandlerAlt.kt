/*
 * Turns a selection callback that reports success into a plain tag click handler: each tag is
 * passed to onItemSelected, and a false result raises an alert dialog.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

/** Shows an alert when the selected tag could not be added. */
internal class StockTagAddHandlerAlt(
    private val onItemSelected: (ForumStockTag) -> Boolean,
    private val context: Context,
    private val tagAlreadyText: String,
    private val alertText: String
) : (ForumStockTag) -> Unit {
    override fun invoke(tag: ForumStockTag) {
        val result = onItemSelected(tag)
        // The dialog shows tagAlreadyText with one button labelled alertText; its listener is
        // null, so the tap only dismisses it.
        if (result.not()) {
            AlertDialog.Builder(context)
                .setMessage(tagAlreadyText)
                .setPositiveButton(alertText, null)
                .show()
        }
    }
}
