/*
 * Shows a short toast telling the user a stock tag cannot be edited; the message comes from the
 * page's display-text object, not from a resource.
 */
package com.privovio.publicfeature.feature.club.view.club.articleeditpage

import android.content.Context
import android.widget.Toast

import com.privovio.publicfeature.feature.club.view.club.articleeditpage.data.ForumArticleEditPageDisplayText

fun showCanNotEditStockTagToast(
    context: Context,
    displayText: ForumArticleEditPageDisplayText
) {
    val toastText = displayText.canNotEditStockTagToastText
    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show()
}
