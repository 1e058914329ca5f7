/*
 * Hosts the monitor screen: a tab layout bound to a ViewPager2 whose pages come from
 * MonitorPage.displays, plus add and delete buttons. Selecting the notification tab shows the
 * delete button, which finds the attached MonitorNotificationFragment among the child fragments
 * and calls clear on it. The add button first opens MonitorEditActivity in create mode directly;
 * once the view model emits a state, it goes through that state's monitorState.check instead. The
 * binding exists only between onViewCreated and onDestroyView, and analytics start and end times
 * are logged on resume and pause.
 */
package com.privovio.findingbroker.view.main.monitor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentMonitorWrapperBinding
import com.privovio.findingbroker.ext.logMonitorEndTime
import com.privovio.findingbroker.ext.logMonitorStartTime
import com.privovio.findingbroker.ext.selectTabByTag
import com.privovio.findingbroker.ext.setupWithViewPager2
import com.privovio.findingbroker.internal.RequestFailedException
import com.privovio.findingbroker.stuff.viewpager.CommonFragmentStateAdapter
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditActivity
import com.privovio.findingbroker.view.main.monitor.edit.MonitorEditBundle
import com.privovio.findingbroker.view.main.monitor.notification.MonitorNotificationFragment
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MonitorWrapperFragment : Fragment(R.layout.fragment_monitor_wrapper) {
    companion object {
        fun newInstance(): MonitorWrapperFragment {
            return MonitorWrapperFragment()
        }
    }

    private var _binding: FragmentMonitorWrapperBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, so setPage may only be called
     * while the view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: MonitorWrapperViewModel by viewModel()

    private fun startMonitorActivity() {
        requireContext().let {
            val intent = MonitorEditActivity.createIntent(
                it,
                MonitorEditBundle.Create,
                true
            )
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentMonitorWrapperBinding.bind(view)

        // Only tabs whose tag is a MonitorPage are handled. Those tags are set in the mediator
        // callback below, so until a tab is selected the delete button keeps its layout default
        // visibility.
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.tag as? MonitorPage)?.let {
                    binding.deleteImageView.visibility =
                        when(it) {
                            MonitorPage.NOTIFICATION -> View.VISIBLE
                            else -> View.GONE
                        }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        val pages = MonitorPage.displays
        pages.run {
            val adapter = CommonFragmentStateAdapter(this@MonitorWrapperFragment)
            binding.viewPager2.adapter = adapter
            // The callback maps position to pages[position], so it relies on the adapter receiving
            // this same list in the same order.
            binding.tabLayout.setupWithViewPager2(
                binding.viewPager2
            ) { tab, position ->
                pages[position].let { page ->
                    tab.tag = page
                    tab.text = page.title
                }
            }
            // Inside run, this is the pages list, so the adapter and the tab titles share one
            // source.
            adapter.submitList(this)
        }

        binding.deleteImageView.setOnClickListener {
            lifecycleScope.launch {
                // keep retrying until the notification page fragment has been attached
                flow<MonitorNotificationFragment?> {
                    emit(childFragmentManager.fragments.filterIsInstance<MonitorNotificationFragment>().firstOrNull())
                }.mapLatest {
                    it ?: throw RequestFailedException()
                }.retry {
                    it is RequestFailedException
                }.flowOn(Dispatchers.Default)
                .collectLatest {
                    // flowOn affects only the upstream lookup, so clear runs in the collector's
                    // context on the lifecycleScope dispatcher.
                    it.clear()
                }
            }
        }

        // Temporary listener. Each state emission replaces it with one that goes through
        // monitorState.check.
        binding.addImageView.setOnClickListener {
            startMonitorActivity()
        }

        // Captured by the collector so the jump to the SETTING tab happens at most once per view
        // creation, even if later states keep isNeedChangeToSetting true.
        var needOpenSettingPage = true

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .filterNotNull()
                .collectLatest { state ->

                    // need switch to setting page
                    if (state.isNeedChangeToSetting) {
                        if (needOpenSettingPage) {
                            needOpenSettingPage = false
                            binding.tabLayout.selectTabByTag(MonitorPage.SETTING)
                        }
                    }

                    val monitorState = state.monitorState
                    // Re-set on every emission so the click always uses the latest monitorState
                    // rather than the one from the first state.
                    binding.addImageView.setOnClickListener {
                        //Monitor logger.
                        monitorState.logEvent("監控設定頁")
                        monitorState.check(requireContext(),false) {
                            startMonitorActivity()
                        }
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsAdapter.logMonitorStartTime()
    }

    override fun onPause() {
        // The end time is logged before super.onPause, mirroring onResume, which logs the start
        // time after super.
        analyticsAdapter.logMonitorEndTime()
        super.onPause()
    }

    override fun onDestroyView() {
        // Drops the view references so the binding does not outlive the view; later binding reads
        // will throw.
        _binding = null
        super.onDestroyView()
    }

    fun setPage(page: MonitorPage) {
        binding.run {
            tabLayout.selectTabByTag(page)
        }
    }
}
