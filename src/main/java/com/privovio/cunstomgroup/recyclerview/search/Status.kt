/*
 * Models the two modes of the search list, history and search result. Each mode carries a title
 * layout id and a content layout id, which default to the matching resources. The adapter uses
 * contentHolderResource as both view type and the layout to inflate, and callers may pass other
 * layout ids through the constructors.
 */
package com.privovio.cunstomgroup.recyclerview.search

import androidx.annotation.LayoutRes
import com.privovio.integration.R

internal sealed class Status {

    abstract val titleHolderResource: Int
    /**
     * SearchViewHolder binds this layout with the binding class for its mode, so a replacement
     * layout needs the same view ids.
     */
    abstract val contentHolderResource: Int

    //歷史紀錄
    class History(
        @LayoutRes private val titleResource: Int = R.layout.layout_search_history_title,
        @LayoutRes private val holderResource: Int = R.layout.layout_search_history_holder
    ) : Status() {
        override val titleHolderResource: Int
            get() = titleResource
        override val contentHolderResource: Int
            get() = holderResource
    }

    //搜尋結果
    class Search(
        @LayoutRes private val titleResource: Int = R.layout.layout_search_result_title,
        @LayoutRes private val holderResource: Int = R.layout.layout_search_result_holder
    ) : Status() {
        override val titleHolderResource: Int
            get() = titleResource
        override val contentHolderResource: Int
            get() = holderResource
    }
}
