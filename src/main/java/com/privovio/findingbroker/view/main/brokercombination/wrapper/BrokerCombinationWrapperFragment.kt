/*
 * Shows each tab item from the wrapper view model as a tab over a ViewPager2, and hosts a
 * statistical-period child fragment whose choices go to the shared view model. Selecting a tab
 * sends its tag to the wrapper view model. While the view is resumed, each distinct non-null tab
 * state either rebuilds the pages and selects a tab, when the item list changed, or only relabels
 * the tabs and restyles the selected one. setupBundle either selects a period or opens the
 * recommend screen, and a returned groupId makes the next rebuild jump to the last tab.
 */
package com.privovio.findingbroker.view.main.brokercombination.wrapper

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privovio.findingbroker.R
import com.privovio.findingbroker.databinding.FragmentBrokerCombinationWrapperBinding
import com.privovio.findingbroker.ext.applyStatisticalPeriod
import com.privovio.findingbroker.ext.logBrokerCombinationEndTime
import com.privovio.findingbroker.ext.logBrokerCombinationStartTime
import com.privovio.findingbroker.ext.setupWithViewPager2
import com.privovio.findingbroker.ext.tabs
import com.privovio.findingbroker.stuff.viewpager.CommonFragmentStateAdapter
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationBundle
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationSharedViewModel
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationTabItem
import com.privovio.findingbroker.view.main.brokercombination.edit.BrokerCombinationEditActivity
import com.privovio.findingbroker.view.main.brokercombination.recommend.BrokerCombinationRecommendActivity
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriodFragment
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 券商組合
 */
class BrokerCombinationWrapperFragment :
    Fragment(R.layout.fragment_broker_combination_wrapper) {

    companion object {
        fun newInstance(): BrokerCombinationWrapperFragment =
            BrokerCombinationWrapperFragment()
    }

    /**
     * Receives the period picked in the child StatisticalPeriodFragment; the wrapper viewModel
     * below supplies tabStateFlow and takes tab selections.
     */
    private val sharedViewModel: BrokerCombinationSharedViewModel by viewModel()
    private val viewModel: BrokerCombinationWrapperViewModel by viewModel()

    /**
     * Set by onActivityResult and cleared the first time it is read in the rebuild branch; a tab
     * state with an unchanged item list leaves it set.
     */
    var isNeedRedirectLatestTab: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentBrokerCombinationWrapperBinding.bind(view)
        // Tabs whose tag is not a String, including tabs with no matching item (null tag), emit
        // nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                (tab?.tag as? String)?.let(viewModel::emitGroupId)
            }

            override fun onTabUnselected(tab: Tab?) = Unit
            override fun onTabReselected(tab: Tab?) = Unit
        })

        val commonFragmentStateAdapter = CommonFragmentStateAdapter(fragment = this)
        binding.viewPager2.run {
            // Dragging is off, so the visible page follows tab selection rather than swipes.
            isUserInputEnabled = false
            adapter = commonFragmentStateAdapter
        }

        // Each period chosen in the child fragment is forwarded to
        // sharedViewModel.emitStatisticalPeriod.
        val statisticalPeriodFragment = StatisticalPeriodFragment.newInstance()
            .setOnPeriodSelected(sharedViewModel::emitStatisticalPeriod)
        childFragmentManager.applyStatisticalPeriod(
            binding.statisticalPeriodFrameLayout,
            statisticalPeriodFragment
        )

        // Lives for the whole view, outside the collector, so a collection restarted after a pause
        // compares against the last applied list; starting empty means a first empty list takes
        // the refresh-only branch.
        var currentItems = listOf<BrokerCombinationTabItem>()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled when the view drops below RESUMED.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Null states are skipped, equal consecutive states are dropped, and collectLatest
                // cancels work for a state once a newer one arrives.
                viewModel.tabStateFlow
                    .filterNotNull()
                    .distinctUntilChanged()
                    .collectLatest { tabState ->
                        val (items, tabItem) = tabState
                        val tabLayout = binding.tabLayout
                        // Lists are compared with equals, so a list of equal items counts as
                        // unchanged and skips the page rebuild.
                        if (currentItems != items) {
                            currentItems = items
                            /**
                             * Setup tab tag and text from items.
                             */
                            tabLayout.setupWithViewPager2(
                                binding.viewPager2,
                                false,
                                false
                            ) { tab, position ->
                                val item = items.getOrNull(position)
                                // This id is what onTabSelected later forwards to emitGroupId.
                                tab.tag = item?.id
                                tab.text = item?.name
                            }
                            // Pages are rebuilt from the items; the trailing block chooses and
                            // selects a tab when submitList invokes it.
                            commonFragmentStateAdapter.submitList(items.map { BrokerCombinationSubPage(it) }) {
                                /**
                                 * After a new combination was added, redirect to the latest tab.
                                 */
                                val selectedTab = if (isNeedRedirectLatestTab) {
                                    // Cleared before use so the jump to the last tab happens once
                                    // per returned result.
                                    isNeedRedirectLatestTab = false
                                    // For an empty list lastIndex is -1, and getTabAt returns null
                                    // for an out-of-range index, so no tab is chosen.
                                    tabLayout.getTabAt(items.lastIndex)
                                } else {
                                    // Without a pending redirect, the tab state's own index
                                    // decides the selection.
                                    val selectedIndex =
                                        tabState.itemIndex()
                                    tabLayout.getTabAt(selectedIndex)
                                }
                                /**
                                 * Setup tabLayout.custom views.
                                 */
                                tabLayout.tabs.forEachIndexed { index, tab ->
                                    val item = items.getOrNull(index)
                                    tab.tag = item?.id
                                    tab.text = item?.name
                                    // Only the chosen tab gets a custom view; e.g. with three
                                    // items and tab 1 chosen, tab 1 shows tabItem.name in white
                                    // while tabs 0 and 2 have it cleared and show their own item
                                    // names.
                                    tab.setCustomView(
                                        title = tabItem.name,
                                        condition = tab == selectedTab
                                    )
                                }
                                /**
                                 * Selected [selectedTab].
                                 */
                                tabLayout.selectTab(selectedTab)
                            }
                        } else {
                            /**
                             * Items unchanged: only refresh the tabs.
                             */
                            val selectedTab =
                                tabLayout.getTabAt(tabState.itemIndex())
                            /**
                             * Setup tabLayout.custom views.
                             */
                            tabLayout.tabs.forEachIndexed { index, tab ->
                                val item = items.getOrNull(index)
                                tab.tag = item?.id
                                tab.text = item?.name
                                // Same restyling as the rebuild branch, but no selectTab call, so
                                // the selection itself is not changed here.
                                tab.setCustomView(
                                    title = tabItem.name,
                                    condition = tab == selectedTab
                                )
                            }
                        }

                        // Reassigned for every state so the click always uses the latest
                        // tabState.tabItem.id as prevGroupId.
                        binding.editImageView.setOnClickListener {
                            val intent = BrokerCombinationEditActivity.createIntent(
                                context = requireContext(),
                                prevGroupId = tabState.tabItem.id
                            )
                            startActivity(intent)
                        }
                    }
            }
        }
    }

    private fun Tab.setCustomView(title: String, condition: Boolean) {
        // Cleared first so a tab that was previously selected loses its old custom view.
        customView = null
        if (condition) {
            val textSize = 17.5f
            // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so 17.5 stays 17.5
            // and is then applied as sp.
            val titleSizeSp: Float = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                textSize,
                resources.displayMetrics
            )
            customView = TextView(activity)
                .apply {
                    text = title
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp)
                    setTextColor(Color.WHITE)
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the end-time log in onPause to time each visible stretch.
        analyticsAdapter.logBrokerCombinationStartTime()
    }

    override fun onPause() {
        // Logged before super.onPause so the end time is recorded while the fragment is still
        // resumed.
        analyticsAdapter.logBrokerCombinationEndTime()
        super.onPause()
    }

    fun setupBundle(bundle: BrokerCombinationBundle) {
        when (bundle) {
            is BrokerCombinationBundle.Normal -> {
                // Finds the first StatisticalPeriodFragment among the child fragments; if none has
                // been added yet, the period is not applied.
                childFragmentManager.fragments
                    .filterIsInstance<StatisticalPeriodFragment>()
                    .firstOrNull()
                    ?.selectPeriod(bundle.period)
            }

            /** Open [BrokerCombinationRecommendActivity]. **/
            is BrokerCombinationBundle.Recommend -> {
                /**
                 * Open [BrokerCombinationRecommendActivity] for need to show result.
                 */
                val intent = BrokerCombinationRecommendActivity.createIntent(
                    context = requireContext(),
                    title = bundle.title,
                    combinationIds = bundle.combinationIds,
                    customGroupName = bundle.customCombinationName
                )
                // Request code 0; onActivityResult checks neither this code nor the result code.
                startActivityForResult(intent, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /**
         * A returned group id means a new combination was added,
         * so the latest tab should be shown.
         */
        if (data != null && data.getStringExtra("groupId") != null) {
            // The redirect waits for the next tab state whose item list differs from currentItems.
            isNeedRedirectLatestTab = true
        }
    }
}
