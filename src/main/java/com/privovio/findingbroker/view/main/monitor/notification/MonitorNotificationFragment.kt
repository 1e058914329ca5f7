/*
 * Shows a paged list of monitor notifications driven by MonitorNotificationViewModel. Each state
 * the view model emits sets the loading indicator, the empty-data text and the adapter's list.
 * Scrolling near the end of the list asks the view model to load more. Tapping an item opens the
 * screen its deep link resolves to, if any, and then marks the item read. clear asks for
 * confirmation before the view model deletes every notification.
 */
package com.privovio.findingbroker.view.main.monitor.notification

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentMonitorNotificationBinding
import com.privovio.findingbroker.ext.addGridDividerDecoration
import com.privovio.findingbroker.firebase.cloudmessaging.DeepLinkUtils
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.stuff.components.EndlessRecyclerViewScrollListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MonitorNotificationFragment : Fragment(R.layout.fragment_monitor_notification) {

    /**
     * 監控通知的 viewModel
     */
    private val viewModel by viewModel<MonitorNotificationViewModel>()

    companion object {
        fun newInstance(): MonitorNotificationFragment {
            return MonitorNotificationFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is already inflated by the constructor argument, so the binding only binds to
        // the existing view.
        val binding = FragmentMonitorNotificationBinding.bind(view)

        //Scope
        val viewLifecycleOwner = viewLifecycleOwner

        //Adapter
        val monitorNotificationAdapter = MonitorNotificationAdapter(onItemEventListener = {
            val intent = DeepLinkUtils.getTargetIntentFromDeepLink(requireContext(),it.redirectDeepLinkUri)
            if (intent != null) {
                // read is called even when the deep link resolves to no intent, so an item is
                // marked read whether or not a screen opens.
                startActivity(intent)
            }
            viewModel.read(it.notificationId)
        })

        //RecyclerView
        binding.recyclerView.apply {
            addGridDividerDecoration()
            adapter = monitorNotificationAdapter
            // The RecyclerView's layout manager must already be a LinearLayoutManager, set in the
            // layout, or this cast throws.
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager as LinearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    // page and totalItemsCount are not passed on, because loadMore takes no
                    // arguments.
                    viewModel.loadMore()
                }
            })
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the fragment reaches RESUMED and is cancelled when it
            // drops below RESUMED. Launching it in the view lifecycle scope ends the whole loop
            // when the view is destroyed.
            this@MonitorNotificationFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest {
                    binding.loadingInclude.root.visibility = if (it.workState is WorkState.Pending) View.VISIBLE else View.GONE
                    // This check is independent of the loading check, so on a pending first load
                    // the spinner and the empty text both show.
                    binding.noDataTextView.visibility = if (it.items.isEmpty()) View.VISIBLE else View.GONE
                    monitorNotificationAdapter.submitList(it.items)
                }
            }
        }
    }

    /**
     * requireContext throws if this is called while the fragment is detached.
     */
    fun clear(){
        AlertDialog.Builder(requireContext())
                .setMessage("刪除全部通知")
                .setNegativeButton("取消", null)
                .setPositiveButton("確定") { _, _ ->
                    viewModel.clearNotifications()
                }
                .show()
    }
}
