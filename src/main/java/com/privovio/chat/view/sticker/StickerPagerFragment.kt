/*
 * Each page lists stickers in a four-column grid fed by LiveData of a StickerViewModel scoped to
 * the parent fragment, so all tabs share one model. Click listeners are bound as rows attach. A
 * tap that the adapter accepts through preferSticker records the sticker in history and asks the
 * parent to send it. The history subclass swaps the data source for the history list and scrolls
 * to the top on request.
 */
package com.privovio.chat.view.sticker

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.viewmodel.StickerViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The stickers of one folder tab of the chat's sticker panel: a first tap picks a sticker, a
 * second tap on it sends it. The tab is the one at [ARG_POSITION] of the panel's sticker view
 * model, which belongs to the parent [StickerContainerFragment].
 */
internal open class StickerPagerFragment : Fragment(), IStickerList, ChatStickerProvider {

    /**
     * Lazy because the parent fragment can only be reached once this fragment is attached.
     */
    protected val stickerViewModel: StickerViewModel by lazy { requireParentFragment().getViewModel<StickerViewModel>() }

    protected lateinit var recyclerView: RecyclerView
    protected val adapter by lazy { StickersAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, SPAN_COUNT)
            adapter = this@StickerPagerFragment.adapter
        }
        // Listeners are set on attach and cleared on detach, and the position is read at tap time,
        // so a recycled row never acts on the sticker it showed before.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    // NO_POSITION comes back for a row being removed or while adapter changes are
                    // pending, and such taps are ignored.
                    val position = recyclerView.getChildAdapterPosition(view)
                    if (position != RecyclerView.NO_POSITION && adapter.preferSticker(position)) {
                        val (folderId, stickerId) = adapter.getStickerPair(position)
                        stickerViewModel.addHistory(folderId, stickerId)
                        (parentFragment as? ISendSticker)?.sendSticker(folderId, stickerId)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                view.setOnClickListener(null)
            }
        })
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val position = requireArguments().getInt(ARG_POSITION)
        // The map is read by this tab's position; if there is no entry for this tab, the list
        // already shown stays as it is.
        stickerViewModel.stickersMap.observe(viewLifecycleOwner) { tabs ->
            val tab = tabs[position] ?: return@observe
            // Pairs every sticker id with the folder id. For example, folder 3 with ids [10, 11]
            // gives [(3, 10), (3, 11)], which is what getStickerPair later hands back.
            adapter.submitList(tab.stickerIds.map { tab.folderId to it })
        }
    }

    override fun neutralizeStickers() {
        adapter.selectNothing()
    }

    override suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? =
        stickerViewModel.getSticker(folderId, stickerId)

    companion object {
        private const val ARG_POSITION = "sticker_pager_position"
        private const val SPAN_COUNT = 4

        fun newInstance(position: Int): Fragment = StickerPagerFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        }
    }
}

/**
 * The first tab of the sticker panel: the stickers the member sent lately, newest first.
 */
internal class StickerHistoryPagerFragment : StickerPagerFragment() {

    /**
     * Skips super.onViewCreated because newInstance sets no arguments here, so the base class's
     * requireArguments would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        stickerViewModel.stickerHistoryList.observe(viewLifecycleOwner) { history ->
            adapter.submitList(history)
        }
        stickerViewModel.isNeedScrollToTop.observe(viewLifecycleOwner) { isNeed ->
            if (isNeed == true) recyclerView.scrollToPosition(0)
        }
    }

    companion object {
        fun newInstance(): Fragment = StickerHistoryPagerFragment()
    }
}
