/*
 * Outcome types for two chat operations, adding an announcement and adding a limit, each either
 * Success or Failed.
 */
package com.privovio.chat.view.chat.data

sealed class ChatOperator {
    sealed class AddAnnouncement : ChatOperator() {
        object Success : AddAnnouncement()
        object Failed : AddAnnouncement()
    }

    sealed class AddLimit : ChatOperator() {
        object Success : AddLimit()
        object Failed : AddLimit()
    }
}
