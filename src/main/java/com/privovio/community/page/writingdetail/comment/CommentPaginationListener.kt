package com.privovio.community.page.writingdetail.comment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.model.recyclerview.pagination.PageState

/**
 * Loads the next page of comments when the list is scrolled to its last row, unless a page is
 * loading or the last page is in.
 */
internal class CommentPaginationListener(
    private val layoutManager: LinearLayoutManager,
    private val owner: CommentDialogFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val viewModel = owner.viewModel
        if (viewModel.pageState.value == PageState.Loading || viewModel.isLastPage()) return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            viewModel.loadNextPage()
        }
    }
}
