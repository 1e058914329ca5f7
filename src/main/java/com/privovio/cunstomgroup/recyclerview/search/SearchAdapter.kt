/*
 * Shows one list of search entries in a RecyclerView, in either history or search-result mode. A
 * single status applies to every row. The status's content layout id also serves as the view type,
 * so onCreateViewHolder inflates it directly, and each holder binds its row with that same status.
 * onResultChange and onHistory switch the mode, replace the list contents and trigger a full
 * refresh.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle

internal class SearchAdapter(
    private val resultList: MutableList<SearchEntry>,
    private val clickListener: IClickSearchEntry,
    private val styleSetting: SearchViewStyle,
    private val isShowAddButton: Boolean
) :
    RecyclerView.Adapter<SearchViewHolder>() {

    /**
     * The adapter starts in history mode until onResultChange is called.
     */
    private var status: Status = Status.History()

    /**
     * Every position returns the same value, the current status's content layout id; both branches
     * behave the same way.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val status = status) {
            is Status.Search -> getStatusViewType(status)
            is Status.History -> getStatusViewType(status)
        }
    }

    private fun getStatusViewType(status: Status): Int {
        return status.contentHolderResource
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return SearchViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false),
            clickListener,
            isShowAddButton
        )
    }

    override fun getItemCount(): Int {
        return resultList.size
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        when (val status = status) {
            is Status.History -> {
                holder.onBindContent(position, status, resultList[position], styleSetting)
            }
            is Status.Search -> {
                holder.onBindContent(position, status, resultList[position], styleSetting)
            }
        }
    }

    /**
     * Clears and refills the list given to the constructor in place, so that list object changes
     * too; a new Search status is created only when switching from history.
     */
    fun onResultChange(result: List<SearchEntry>) {
        if (status !is Status.Search) {
            status = Status.Search()
        }
        resultList.clear()
        resultList.addAll(result)
        notifyDataSetChanged()
    }

    /**
     * Mirror of onResultChange for history mode.
     */
    fun onHistory(history: List<SearchEntry>) {
        if (status !is Status.History) {
            status = Status.History()
        }
        resultList.clear()
        resultList.addAll(history)
        notifyDataSetChanged()
    }
}
