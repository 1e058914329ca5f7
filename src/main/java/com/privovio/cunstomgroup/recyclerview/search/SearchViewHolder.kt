/*
 * Binds one search-entry row for either the search-result or the history layout, chosen by the
 * status passed on each bind. Every bind first applies colours and add-button visibility from the
 * style setting. It then fills the key and name texts and wires two click targets, the whole row
 * and the add-stock touch view. Both targets forward the entry's key, name, language and market
 * type to the shared click listener, and the add-stock click also passes the status. The item view
 * must be inflated from the layout that matches the status, because each binding class looks up
 * that layout's view ids.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.integration.databinding.LayoutSearchHistoryHolderBinding
import com.privovio.integration.databinding.LayoutSearchResultHolderBinding

internal class SearchViewHolder(
    view: View,
    private val clickListener: IClickSearchEntry,
    private val isShowAddButton: Boolean
) :
    RecyclerView.ViewHolder(view) {
    fun onBindContent(
        position: Int,
        status: Status,
        entry: SearchEntry,
        styleSetting: SearchViewStyle
    ) {
        // Listeners are replaced on every bind, so a recycled holder reports the entry it
        // currently shows.
        itemView.setOnClickListener {
            clickListener.onClick(entry.key, entry.name, entry.language, entry.marketType)
        }
        setStyle(status, styleSetting)
        when (status) {
            is Status.Search -> {
                // bind() runs here and again in setStyle; each call looks the views up from
                // itemView, so nothing is cached between binds.
                LayoutSearchResultHolderBinding.bind(itemView).run {
                    searchEntryKeyTextView.text = entry.key
                    searchEntryNameTextView.text = entry.name
                    // The status is forwarded so the listener learns which mode the add-stock tap
                    // came from.
                    addStockTouchView.setOnClickListener {
                        clickListener.onImageClick(
                            status,
                            entry.key,
                            entry.name,
                            entry.language,
                            entry.marketType
                        )
                    }
                }
            }
            is Status.History -> {
                // The history branch mirrors the search branch using the history layout's view
                // ids.
                LayoutSearchHistoryHolderBinding.bind(itemView)
                    .run {
                        historyEntryKeyTextView.text = entry.key
                        historyEntryNameTextView.text = entry.name

                        historyAddStockTouchView.setOnClickListener {
                            clickListener.onImageClick(
                                status,
                                entry.key,
                                entry.name,
                                entry.language,
                                entry.marketType
                            )
                        }
                    }
            }
        }
    }

    /**
     * 設置樣式
     * @param status 狀態(搜尋結果/歷史紀錄)
     * @param styleSetting 設定
     */
    private fun setStyle(status: Status, styleSetting: SearchViewStyle) {
        // Each mode reads its own cell style, searchResultCellStyle or historyCellStyle, whose
        // values are colour resource ids resolved through ContextCompat.getColor.
        when (status) {
            is Status.Search -> {
                LayoutSearchResultHolderBinding.bind(itemView).run {
                    searchEntryNameTextView.setTextColor(
                        ContextCompat.getColor(itemView.context,
                            styleSetting.searchResultCellStyle.stockNameTextColor)
                    )
                    searchEntryKeyTextView.setTextColor(
                        ContextCompat.getColor(itemView.context,
                            styleSetting.searchResultCellStyle.stockKeyTextColor)
                    )
                    // The background goes on itemView, the row's root view, not on a child.
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,
                        styleSetting.searchResultCellStyle.backgroundColor))
                    // A single-colour ColorStateList tints the icon the same in every state.
                    addStockImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context,
                        styleSetting.searchResultCellStyle.addStockIconColor))
                    // When isShowAddButton is false, both the icon and its touch area are GONE, so
                    // they take no space and the add-stock listener set in onBindContent gets no
                    // taps.
                    addStockImageView.visibility =
                        if (isShowAddButton) View.VISIBLE else View.GONE
                    addStockTouchView.visibility =
                        if (isShowAddButton) View.VISIBLE else View.GONE
                }
            }
            is Status.History -> {
                LayoutSearchHistoryHolderBinding.bind(itemView).run {
                    historyEntryNameTextView.setTextColor(
                        ContextCompat.getColor(itemView.context,
                            styleSetting.historyCellStyle.stockNameTextColor)
                    )
                    historyEntryKeyTextView.setTextColor(
                        ContextCompat.getColor(itemView.context,
                            styleSetting.historyCellStyle.stockKeyTextColor)
                    )
                    // Same styling steps as the search branch, taken from historyCellStyle.
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,
                        styleSetting.historyCellStyle.backgroundColor))
                    historyAddStockImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context,
                        styleSetting.historyCellStyle.addStockIconColor))
                    historyAddStockImageView.visibility =
                        if (isShowAddButton) View.VISIBLE else View.GONE

                    historyAddStockTouchView.visibility =
                        if (isShowAddButton) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
