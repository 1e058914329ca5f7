/*
 * Shows a short toast telling the user a stock tag cannot be added, using the text from the page's
 * display-text object.
 */
package com.privovio.publicfeature.feature.club.view.club.articleeditpage

import android.content.Context
import android.widget.Toast

import com.privovio.publicfeature.feature.club.view.club.articleeditpage.data.ForumArticleEditPageDisplayText

fun showCanNotAddStockTagToast(
    context: Context,
    displayText: ForumArticleEditPageDisplayText
) {
    val toastText = displayText.canNotAddStockTagToastText
    Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show()
}
