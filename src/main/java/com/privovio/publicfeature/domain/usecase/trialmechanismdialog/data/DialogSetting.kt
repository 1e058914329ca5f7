/*
 * Holds the title, body and two button labels of the trial mechanism dialog.
 */
package com.privovio.publicfeature.domain.usecase.trialmechanismdialog.data

data class DialogSetting(
    val title: String,
    val content: String,
    val negativeButton: String,
    val positiveButton: String
) {
    companion object {
        /**
         * Instance whose four texts are all empty strings.
         */
        val EMPTY = DialogSetting(
            title = "",
            content = "",
            negativeButton = "",
            positiveButton = ""
        )
    }
}
