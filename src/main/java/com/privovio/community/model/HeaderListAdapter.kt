package com.privovio.community.model

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter positions are list indices shifted by headerOffset. With 3 items and offset 1,
 * getItemCount is 4 and item 0 is at position 1.
 */
abstract class HeaderListAdapter<T, VH : RecyclerView.ViewHolder>(
    protected val diffCallback: DiffUtil.ItemCallback<T>,
    var headerOffset: Int = 1
) : RecyclerView.Adapter<VH>() {

    private val _listener = AsyncListDiffer.ListListener<T> { previousList, currentList ->
        onCurrentListChanged(previousList, currentList)
    }

    private var _differ = AsyncListDiffer(
        OffsetListUpdateCallback(this, headerOffset),
        AsyncDifferConfig.Builder(diffCallback).build()
    )

    init {
        _differ.addListListener(_listener)
    }

    protected val currentList: List<T>
        get() = _differ.currentList

    fun updateOffSet(
        diffCallback: DiffUtil.ItemCallback<T>,
        headerOffset: Int = 1
    ) {
        // The new differ starts with an empty list, so items must be submitted again after this
        // call. The old differ is emptied first, which also drops a diff it is still running, so
        // that diff's result never reaches the adapter under the old offset.
        _differ.submitList(null)
        _differ = AsyncListDiffer(
            OffsetListUpdateCallback(this, headerOffset),
            AsyncDifferConfig.Builder(diffCallback).build()
        )
        _differ.addListListener(_listener)
        this.headerOffset = headerOffset
    }

    open fun submitList(list: List<T>) {
        _differ.submitList(list)
    }

    open fun submitList(list: List<T>, commitCallback: (() -> Unit)?) {
        _differ.submitList(list, commitCallback?.let { Runnable { commitCallback.invoke() } })
    }

    open fun submitList(list: List<T>, commitCallback: Runnable?) {
        _differ.submitList(list, commitCallback)
    }

    open fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
    }

    /**
     * This expects an adapter position. A position below headerOffset gives a negative index and
     * throws, so check isIndexAvailable first.
     */
    open fun getItem(index: Int) = _differ.currentList[index - headerOffset]

    open fun isIndexAvailable(index: Int) = index >= headerOffset

    override fun getItemCount() = _differ.currentList.size + headerOffset
}
