/*
 * Sealed hierarchy that classifies a change inside a conversation as either Default or a
 * HasChangedShowingContent subtype.
 */
package com.privovio.publicfeature.feature.stockguru.model.conversation.data

sealed class ConversationInternalChangeType {
    data object Default : ConversationInternalChangeType()
    /**
     * This nested sealed class lets a when expression match any content-changing case, currently
     * only ChangeShowingList, with one is-branch.
     */
    sealed class HasChangedShowingContent : ConversationInternalChangeType() {
        data object ChangeShowingList : HasChangedShowingContent()
    }
}
