/*
 * Shows a row of tabs kept in step with a ViewPager2 whose pages come from
 * brokerage.getHomePages() and are built by HomeFragmentStateAdapter. The arguments set by
 * newInstance are read lazily into brokerage and orderPage. initView makes the tabs and the pager
 * drive each other, then submits the page list. On first creation only, it also passes the
 * commodity id, an auto-open-search signal and the start page on to the child fragments.
 * observeFragmentResult listens on childFragmentManager for requests to jump to the Order page
 * with a commodity, or to any HomePage, and takes a pager position to equal HomePage.ordinal.
 */
package com.privovio.publicfeature.order.feature.home

import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.home.OrderHome
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.getColorResId
import com.privovio.publicfeature.order.getHomePages
import com.privovio.publicfeature.order.toHomeLogEventParam
import com.privovio.publicfeature.order.databinding.OrderFragmentHomeBinding
import com.privovio.publicfeature.order.ext.getCompatColor
import com.privovio.publicfeature.order.ext.logOrderHomeSubPageEntered
import com.privovio.publicfeature.order.feature.order.BaseOrderFragment
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.OrderPage
import com.google.android.material.tabs.TabLayout

/**
 * Hosts one tab and one pager page per entry of brokerage.getHomePages(). Child pages talk to it
 * through fragment results on its childFragmentManager.
 */
class HomeFragment : Fragment() {

    companion object {

        private const val ARG_BROKERAGE = "arg_brokerage"

        private const val ARG_ORDER_PAGE = "arg_order_page"

        private const val ARG_COMMODITY_ID = "arg_commodity_id"

        private const val ARG_AUTO_OPEN_SEARCH = "arg_auto_open_search"

        private const val ARG_COMMODITY = "arg_commodity"

        /**
         * Request keys are the channel between this fragment and its children;
         * RESULT_KEY_AUTO_OPEN_SEARCH is public so that child pages can register for it.
         */
        private const val RESULT_REDIRECT_HOME_PAGE = "result_redirect_home_page"

        const val RESULT_KEY_AUTO_OPEN_SEARCH = "result_key_auto_open_search"

        private const val RESULT_KEY_NAVIGATE_TO_HOME_PAGE = "result_key_navigate_to_home_page"

        private const val RESULT_BUNDLE_HOME_PAGE = "result_bundle_home_page"

        /**
         * Stores each value in the arguments Bundle, so it survives re-creation; commodityId and
         * orderPage may be null, and orderPage then falls back to the Order page.
         */
        fun newInstance(
            brokerage: Brokerage,
            commodityId: String?,
            orderPage: OrderPage?,
            autoOpenSearch: Boolean = false
        ): HomeFragment {
            return HomeFragment().apply {
                arguments = bundleOf(
                    ARG_BROKERAGE to brokerage,
                    ARG_COMMODITY_ID to commodityId,
                    ARG_ORDER_PAGE to orderPage,
                    ARG_AUTO_OPEN_SEARCH to autoOpenSearch,
                )
            }
        }

        /**
         * 重新導向"下單"
         */
        fun FragmentManager.redirectOrderPage(commodity: Commodity) {
            // The listener in observeFragmentResult hears this only when the receiver is this
            // fragment's childFragmentManager and the view is at least started; until then
            // FragmentManager keeps the latest result for the key.
            val bundle = bundleOf(ARG_COMMODITY to commodity)
            setFragmentResult(
                RESULT_REDIRECT_HOME_PAGE,
                bundle
            )
        }

        /**
         * The HomePage goes into the Bundle as a Serializable and is read back with the
         * version-specific getSerializable calls in observeFragmentResult.
         */
        fun FragmentManager.navigateToHomePage(homePage: HomePage) {
            val bundle = bundleOf(RESULT_BUNDLE_HOME_PAGE to homePage)
            setFragmentResult(
                RESULT_KEY_NAVIGATE_TO_HOME_PAGE,
                bundle
            )
        }
    }

    /**
     * Android 13 and later use the typed getSerializable; older versions use the deprecated call
     * plus a safe cast, so a value of the wrong type reads as null.
     */
    private val brokerage: Brokerage by lazy {
        val brokerage = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(ARG_BROKERAGE, Brokerage::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(ARG_BROKERAGE) as? Brokerage
            }
        }
        // A missing argument or one of the wrong type throws IllegalStateException on first
        // access, which happens in initView.
        checkNotNull(brokerage) { "brokerage == null" }
    }

    /**
     * Null arguments, a missing key or a BadParcelableException all give the default
     * OrderPage.Home(HomePage.Order).
     */
    private val orderPage: OrderPage by lazy {
        arguments?.let { args ->
            try {
                BundleCompat.getParcelable(args, ARG_ORDER_PAGE, OrderPage::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        } ?: OrderPage.Home(HomePage.Order)
    }

    private var _binding: OrderFragmentHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if the binding is used
     * outside that window.
     */
    private val binding: OrderFragmentHomeBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OrderFragmentHomeBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        observeFragmentResult()
    }

    override fun onDestroyView() {
        // Releases the view hierarchy while the fragment instance may live on, for example on the
        // back stack.
        _binding = null
        super.onDestroyView()
    }

    private fun initView(savedInstanceState: Bundle?) {
        binding.tabLayout.apply {
            setSelectedTabIndicatorColor(context.getCompatColor(brokerage.getColorResId()))
            // Registered before the tabs are added, so a selection made while adding them also
            // runs this listener.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) return
                    tab.tag?.also { pageTag ->
                        (pageTag as? HomePage)?.also { homePage ->
                            analyticsAdapter.logOrderHomeSubPageEntered(
                                brokerageTab = brokerage.toHomeLogEventParam(),
                                homeSubPageTab = homePage.toHomeLogEventParam(),
                            )
                        }
                    }
                    // Moving the pager fires onPageSelected, whose check selectedTabPosition !=
                    // position stops the tab and pager from calling each other in a loop.
                    binding.viewPager2.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })

            // Tab index i matches pager position i only because the adapter is given the same
            // getHomePages() list, in the same order.
            val pages = brokerage.getHomePages()
            pages.forEach { homePage ->
                val newTab = binding.tabLayout.newTab()
                newTab.tag = homePage
                newTab.text = getString(homePage.textRes)
                binding.tabLayout.addTab(newTab)
            }
        }

        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Holds the last two scroll states, so a settle can be told apart: one after a drag,
            // and one started from idle by setting currentItem.
            private var previousScrollState = 0
            private var scrollState = 0

            override fun onPageScrollStateChanged(state: Int) {
                previousScrollState = scrollState
                scrollState = state
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Example: a tab tap sets currentItem, and the pager goes IDLE to SETTLING; both
                // flags are then false, so scroll offsets don't move the tab text or indicator
                // mid-animation.
                val updateText = (scrollState != ViewPager2.SCROLL_STATE_SETTLING
                        || previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING)
                // This is false only while settling straight from idle; after a drag, both flags
                // stay true and the indicator follows the finger.
                val updateIndicator = (scrollState != ViewPager2.SCROLL_STATE_SETTLING
                        || previousScrollState != ViewPager2.SCROLL_STATE_IDLE)
                binding.tabLayout.setScrollPosition(
                    position,
                    positionOffset,
                    updateText,
                    updateIndicator
                )
            }

            override fun onPageSelected(position: Int) {
                // The tab already matches when the change started from a tab tap, so nothing is
                // done then.
                if (binding.tabLayout.selectedTabPosition != position) {
                    // Guards against a position past the tabs, for example before all tabs exist.
                    if (position < binding.tabLayout.tabCount) {
                        // updateIndicator is true when the pager is idle or settling from idle,
                        // that is, a jump set in code, so TabLayout moves the indicator itself.
                        binding.tabLayout.selectTab(
                            binding.tabLayout.getTabAt(position),
                            scrollState == ViewPager2.SCROLL_STATE_IDLE || scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE
                        )
                    }
                }
            }
        })

        // Passing this fragment ties the child page fragments to its childFragmentManager, which
        // is where the fragment results are sent and heard.
        val adapter = HomeFragmentStateAdapter(brokerage, this)
        binding.viewPager2.adapter = adapter
        // The callback runs only after the differ has committed the list, so setCurrentItem below
        // finds items to select.
        adapter.submitList(brokerage.getHomePages().toList()) {
            // Skipped on restore, so the saved pager position is kept and the commodity id, search
            // signal and start page are not replayed to the children.
            if (savedInstanceState == null) {
                arguments?.getString(ARG_COMMODITY_ID)?.also { commodityId ->
                    with(BaseOrderFragment) { childFragmentManager.setOrderCommodityId(commodityId) }
                }

                if (arguments?.getBoolean(ARG_AUTO_OPEN_SEARCH, false) == true) {
                    // The empty Bundle is a bare signal; FragmentManager holds it until a child
                    // registers a listener for RESULT_KEY_AUTO_OPEN_SEARCH.
                    childFragmentManager.setFragmentResult(RESULT_KEY_AUTO_OPEN_SEARCH, bundleOf())
                }

                (orderPage as? OrderPage.Home)?.homePage?.also { homePage ->
                    binding.viewPager2.setCurrentItem(homePage.ordinal, false)
                }
            }
        }
    }

    private fun observeFragmentResult() {
        // Listeners bound to viewLifecycleOwner are removed in onDestroyView and set again in each
        // onViewCreated, so binding is always valid inside them.
        childFragmentManager.setFragmentResultListener(
            RESULT_REDIRECT_HOME_PAGE,
            viewLifecycleOwner
        ) { requestKey, bundle ->
            when (requestKey) {
                RESULT_REDIRECT_HOME_PAGE -> {
                    // Assumes the Order page sits at position HomePage.Order.ordinal, as in the
                    // ordinal-based ids of the adapter.
                    binding.viewPager2.currentItem = HomePage.Order.ordinal
                    // A missing or unreadable commodity becomes Commodity.EMPTY, so the order page
                    // is still given a value.
                    val commodity = try {
                        BundleCompat.getParcelable(bundle, ARG_COMMODITY, Commodity::class.java)
                    } catch (e: BadParcelableException) {
                        null
                    } ?: Commodity.EMPTY
                    with(BaseOrderFragment) { childFragmentManager.setOrderCommodity(commodity) }
                }
            }
        }

        // A missing or wrong-typed HomePage ends the callback without moving the pager.
        childFragmentManager.setFragmentResultListener(
            RESULT_KEY_NAVIGATE_TO_HOME_PAGE,
            viewLifecycleOwner
        ) { _, bundle ->
            val homePage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(RESULT_BUNDLE_HOME_PAGE, HomePage::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(RESULT_BUNDLE_HOME_PAGE) as? HomePage
            } ?: return@setFragmentResultListener
            binding.viewPager2.currentItem = homePage.ordinal
        }
    }

    /**
     * The when has no else branch, so adding a HomePage constant fails to compile until its
     * analytics tab is mapped here.
     */
    private fun HomePage.toHomeLogEventParam(): OrderHome.Param.HomeSubPageTab {
        return when (this) {
            HomePage.Order -> OrderHome.Param.HomeSubPageTab.Order
            HomePage.Delegate -> OrderHome.Param.HomeSubPageTab.Delegate
            HomePage.Deal -> OrderHome.Param.HomeSubPageTab.Deal
            HomePage.Inventory -> OrderHome.Param.HomeSubPageTab.Inventory
            HomePage.Rank -> OrderHome.Param.HomeSubPageTab.Rank
            HomePage.Accounting -> OrderHome.Param.HomeSubPageTab.Accounting
        }
    }
}
