/*
 * A closed set of Parcelable modes for a search screen. Comprehensive and None carry no data. The
 * SinglePurpose variants carry a trailing action, a popular-search flag and a log tag, and both
 * default these three values.
 */
package com.privovio.publicfeature.feature.search.model.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 搜尋的目的
 * 依據搜尋的目的，來判斷搜尋結果
 */
sealed class SearchPurposeType: Parcelable {
    @Parcelize
    data object Comprehensive : SearchPurposeType()

    /**
     * Any subclass must supply all three abstract values. Both variants below give defaults, so
     * callers usually pass only their own fields.
     */
    sealed class SinglePurpose : SearchPurposeType(){
        abstract val itemTrailingAction: SearchItemTrailingAction
        abstract val showPopularSearch: Boolean
        /**
         * Each variant has its own default, "SCH" or "SWLEdit".
         */
        abstract val logFrom: String

        /**
         * supportEmerging has no default, so every caller must choose it.
         */
        @Parcelize
        data class SelectCommodity(
            val supportEmerging: Boolean,
            override val logFrom: String = "SCH",
            override val showPopularSearch: Boolean = false,
            override val itemTrailingAction: SearchItemTrailingAction = SearchItemTrailingAction.AddToCustomGroup,
        ): SinglePurpose()

        /**
         * Holds the group's id, name and current commodity ids. Only the log tag's default differs
         * from SelectCommodity.
         */
        @Parcelize
        data class CustomGroupEdit(
            val groupId: String,
            val groupName: String,
            val commodityIds: List<String>,
            override val logFrom: String = "SWLEdit",
            override val showPopularSearch: Boolean = false,
            override val itemTrailingAction: SearchItemTrailingAction = SearchItemTrailingAction.AddToCustomGroup
        ): SinglePurpose()
    }

    /**
     * Like Comprehensive, this carries no data and sits outside SinglePurpose, so it has no
     * trailing action or log tag.
     */
    @Parcelize
    data object None : SearchPurposeType()
}
