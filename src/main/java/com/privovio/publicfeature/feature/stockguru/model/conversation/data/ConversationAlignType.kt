/*
 * Closed set of two conversation alignments, Top and Bottom, with Bottom as the default.
 */
package com.privovio.publicfeature.feature.stockguru.model.conversation.data

sealed class ConversationAlignType {
    data object Top : ConversationAlignType()
    data object Bottom : ConversationAlignType()

    companion object {
        /**
         * ConversationStructure uses this value as its alignType default.
         */
        val DEFAULT = Bottom
    }
}
