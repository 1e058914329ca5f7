/*
 * Shows the monitoring conditions for the stock chosen on the stock page and lets the user add,
 * edit, delete or switch them on and off. MonitorViewModel holds the state. While the fragment is
 * resumed it collects three slices of that state: the item list with its empty view, the loading
 * overlay, and the stock/broker pair with the monitor wrapper, which the add button and the
 * toggle-on path need. Row events come back through MonitorSettingAdapter's callback and become
 * view model calls or an editor launch. The host pushes stock changes in through onStockChanged.
 */
package com.privovio.findingbroker.view.stock.subpage.monitor

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentMonitorBinding
import com.privovio.findingbroker.ext.addGridDividerDecoration
import com.privovio.findingbroker.ext.logCmnDeleteMonitor
import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.repositoryusecase.monitor.UseCaseMonitorWrapper
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.utils.cancelAlphaAnimation
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditActivity
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditBundle
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingAdapter
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingEvent
import com.privovio.findingbroker.view.stock.StockPageBundle
import com.privovio.findingbroker.view.stock.subpage.StockChangedListener
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MonitorFragment : Fragment(R.layout.fragment_monitor), StockChangedListener {

    private val viewModel: MonitorViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentMonitorBinding.bind(view)

        // Holds the wrapper last seen by the third collector below. It stays null until that
        // collector runs, and while it is null the safe call skips check, so switching a row on
        // does nothing.
        var monitorWrapper: UseCaseMonitorWrapper? = null
        // The adapter reports which event happened and on which row item. Edit opens a chooser
        // dialog and Toggle flips the row's notification.
        val monitorSettingAdapter = MonitorSettingAdapter { event, item ->
            when (event) {
                MonitorSettingEvent.Edit -> {
                    val dialogItems = listOf(
                        "修改條件",
                        "刪除監控"
                    )

                    // A single-choice dialog with the first entry preselected. Tapping any entry
                    // acts at once and then dismisses the dialog, so there is no confirm button.
                    AlertDialog.Builder(requireContext())
                        .setSingleChoiceItems(dialogItems.toTypedArray(), 0) { dialog, position ->
                            when (position) {
                                // Position 0 opens the editor prefilled with every field of this
                                // row's condition; any other position deletes the condition.
                                0 -> {
                                    startActivity(
                                        MonitorEditActivity.createIntent(
                                            requireContext(),
                                            MonitorEditBundle.Edit(
                                                conditionId = item.conditionId,
                                                stock = item.stock,
                                                broker = item.broker,
                                                strategy = item.strategy,
                                                volume = item.volume
                                            ),
                                            isNeedCheckAdd = false
                                        )
                                    )
                                }
                                else -> {
                                    // The delete is logged before the view model removes the
                                    // condition, and then a notice fades out over the list.
                                    analyticsAdapter.logCmnDeleteMonitor(
                                        stock = item.stock,
                                        broker = item.broker,
                                        monitorStrategy = item.strategy,
                                        quantity = item.volume
                                    )
                                    viewModel.delete(item.conditionId)
                                    alphaAnimation(binding.deletedTextView)
                                }
                            }
                            dialog.dismiss()
                        }
                        .show()
                }
                MonitorSettingEvent.Toggle -> {
                    // item.isNotifiable is the current state. When it is true the user is
                    // switching notification off, which goes straight through. When it is false,
                    // switching on must first pass the wrapper's check, and the toggle runs only
                    // from that check's callback.
                    if (item.isNotifiable) {
                        viewModel.toggle(item.conditionId, item.isNotifiable)
                    } else {
                        //打開開關要鎖
                        monitorWrapper?.check(requireContext(), goSetting = false) {
                            viewModel.toggle(item.conditionId, item.isNotifiable)
                        }
                    }
                }
            }
        }

        binding.recyclerView.apply {
            addGridDividerDecoration()
            adapter = monitorSettingAdapter
        }

        // The collectors start on each resume and are cancelled when the fragment leaves RESUMED.
        // mapLatest with collectLatest lets a newer state cancel work still running for an older
        // one.
        viewLifecycleOwner.lifecycleScope.launch {
            this@MonitorFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state
                        .mapLatest { it.items }
                        .collectLatest {
                            // An empty list shows the no-data view, but the adapter still receives
                            // the empty list, so old rows are cleared.
                            binding.noDataLinearLayout.visibility =
                                if (it.isEmpty()) View.VISIBLE else View.GONE

                            // The callback runs after the diff is applied, so the scroll target
                            // exists. With flags [false, true, true] it scrolls to position 1.
                            // While the flags stay set, every later submit scrolls there again.
                            monitorSettingAdapter.submitList(it) {
                                val position = it.indexOfFirst { item -> item.isNeedGuide }
                                if (position != -1) {
                                    binding.recyclerView.layoutManager?.scrollToPosition(position)
                                }
                            }
                        }
                }

                launch {
                    viewModel.state
                        .mapLatest { it.workState }
                        .collectLatest {
                            // Only WorkState.Pending shows the loading overlay; every other state
                            // hides it.
                            binding.loadingInclude.root.visibility =
                                if (it is WorkState.Pending) View.VISIBLE else View.GONE
                        }
                }

                launch {
                    viewModel.state
                        .mapLatest { Pair(it.combination, it.monitorState) }
                        .collectLatest { pair ->
                            monitorWrapper = pair.second
                            // The listener is replaced on each emission, so a click always uses
                            // the latest stock, broker and wrapper. When the wrapper is null, both
                            // the analytics event and the check are skipped, and nothing opens.
                            binding.addMaterialBtn.setOnClickListener {
                                pair.second?.logEvent("個股頁")
                                pair.second?.check(
                                    context = requireContext(),
                                    goSetting = true
                                ) {
                                    // Opens the editor for a new condition, prefilled only with
                                    // the current stock and broker.
                                    startActivity(
                                        MonitorEditActivity.createIntent(
                                            requireContext(),
                                            MonitorEditBundle.FromStock(
                                                stock = pair.first.stock,
                                                broker = pair.first.broker
                                            ),
                                            isNeedCheckAdd = false
                                        )
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * The view model is asked to clear the guide flags before the superclass pause runs.
     */
    override fun onPause() {
        viewModel.resetIsNeedGuide()
        super.onPause()
    }

    private fun alphaAnimation(view: TextView) {
        // Cancelling a running fade and resetting alpha to 1 lets quick successive deletes restart
        // the notice at full opacity. The notice then fades to invisible over 3000 ms.
        view.cancelAlphaAnimation()
        view.alpha = 1f
        view.animate().alpha(0f).setDuration(3000L).start()
    }

    companion object {

        fun newInstance(): MonitorFragment {
            return MonitorFragment()
        }
    }

    /**
     * Only the first broker in the bundle is used. An empty broker list gives Broker.empty, so the
     * Combination always carries a broker.
     */
    override fun onStockChanged(bundle: StockPageBundle) {
        viewModel.emitCombination(
            Combination(
                stock = bundle.stock,
                broker = bundle.brokers.firstOrNull() ?: Broker.empty
            )
        )
    }
}
