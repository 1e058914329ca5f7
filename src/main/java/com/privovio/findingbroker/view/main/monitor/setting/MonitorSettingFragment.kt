/*
 * Shows the user's monitor list in a RecyclerView and sends row events back to the view model. A
 * row's edit event opens a single-choice dialog. Its first option opens MonitorEditActivity in
 * edit mode. Any other option logs an analytics event, deletes the condition through the view
 * model and flashes the deleted label. A row's toggle event calls viewModel.toggle. While the view
 * is resumed, three collectors copy view model state into the loading overlay, into the list with
 * its count header, and into a cached monitor state that gates turning notifications on. Each
 * pause resets the guide flag.
 */
package com.privovio.findingbroker.view.main.monitor.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentMonitorSettingBinding
import com.privovio.findingbroker.ext.addGridDividerDecoration
import com.privovio.findingbroker.ext.logCmnDeleteMonitor
import com.privovio.findingbroker.repositoryusecase.monitor.UseCaseMonitorWrapper
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.utils.cancelAlphaAnimation
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditActivity
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditBundle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 監控頁面
 */
class MonitorSettingFragment:Fragment(R.layout.fragment_monitor_setting) {

    @VisibleForTesting
    internal val viewModel:MonitorSettingViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMonitorSettingBinding.bind(view)
        // Read by the adapter callback and written by the monitorState collector. It stays null
        // until the first emission, and while it is null, turning a row on does nothing.
        var currentMonitorState:UseCaseMonitorWrapper? = null

        val adapter = MonitorSettingAdapter { event, item ->
            when (event) {
                MonitorSettingEvent.Edit -> {
                    // Option order matters: index 0 edits and every other index deletes.
                    val options = listOf("修改條件", "刪除監控")
                    options
                        .toTypedArray()
                        .run {
                            AlertDialog.Builder(requireContext())
                                .setSingleChoiceItems(this, 0) { dialog, which ->
                                    when(which){
                                        0 -> {
                                            val intent = MonitorEditActivity.createIntent(
                                                context = requireContext(),
                                                bundle = MonitorEditBundle.Edit(
                                                    conditionId = item.conditionId,
                                                    stock = item.stock,
                                                    broker = item.broker,
                                                    strategy = item.strategy,
                                                    volume = item.volume
                                                ),
                                                isNeedCheckAdd = true
                                            )
                                            startActivity(intent)
                                        }
                                        else -> {
                                            analyticsAdapter.logCmnDeleteMonitor(
                                                stock = item.stock,
                                                broker = item.broker,
                                                monitorStrategy = item.strategy,
                                                quantity = item.volume
                                            )
                                            viewModel.delete(item.conditionId)
                                            binding.deletedTextView.alphaAnimation()
                                        }
                                    }
                                    dialog.dismiss()
                                }
                                .show()
                        }
                }
                MonitorSettingEvent.Toggle -> {
                    // Turning off an active row toggles at once. When isNotifiable is false or
                    // null, the toggle runs only inside the callback passed to check on the cached
                    // state.
                    if (item.isNotifiable == true) {
                        viewModel.toggle(item.conditionId, item.isNotifiable)
                    } else {
                        currentMonitorState?.check(requireContext(), false) {
                            viewModel.toggle(item.conditionId, item.isNotifiable)
                        }
                    }
                }
            }
        }

        with(binding){
            recyclerView.addGridDividerDecoration()
            recyclerView.adapter = adapter
            addMaterialBtn.setOnClickListener {
                val intent = MonitorEditActivity.createIntent(
                    context = requireContext(),
                    bundle = MonitorEditBundle.Create,
                    isNeedCheckAdd = true
                )
                startActivity(intent)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors start when the view resumes and are cancelled when it drops below
            // RESUMED. They restart on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.mapLatest { it.workState }.collectLatest {
                        // mapLatest and collectLatest skip stale values. The overlay shows only
                        // while the work state is Pending.
                        binding.loadingInclude.root.isVisible = (it is WorkState.Pending)
                    }
                }
                launch {
                    viewModel.state.mapLatest { it.items }.collectLatest { items ->
                        binding.noDataLinearLayout.isVisible = items.isEmpty()
                        // The header shows the notifying count over the total. For example, 3
                        // enabled rows out of 5 give "(3/5)" after the label; an empty list gives
                        // "(0/0)".
                        val size = items.count { it.isNotifiable }
                        binding.notifyingTextView.text = "監控($size/${items.size})"
                        // Scrolling waits for the submitList commit callback, so the index refers
                        // to rows the adapter already holds. The first row flagged isNeedGuide is
                        // scrolled into view; if no row is flagged, indexOfFirst returns -1 and
                        // nothing scrolls.
                        adapter.submitList(items) {
                            val index = items.indexOfFirst { it.isNeedGuide }
                            if (index != -1) binding.recyclerView.scrollToPosition(index)
                        }
                    }
                }

                launch {
                    viewModel.state.mapLatest { it.monitorState }.collectLatest {
                        currentMonitorState = it
                    }
                }
            }
        }
    }

    override fun onPause() {
        // Called on every pause, before super.onPause, so the guide flag is reset each time the
        // screen is left.
        viewModel.resetIsNeedGuide()
        super.onPause()
    }

    private fun TextView.alphaAnimation(){
        // Cancels any running fade first, so repeated deletes start again from full opacity. The
        // label then fades to transparent over 3000 ms.
        cancelAlphaAnimation()
        alpha = 1f
        animate().alpha(0f)
            .setDuration(3000)
            .start()
    }

    companion object{
        /**
         * Takes no arguments; all list data comes from the view model.
         */
        fun newInstance():MonitorSettingFragment = MonitorSettingFragment()
    }
}
