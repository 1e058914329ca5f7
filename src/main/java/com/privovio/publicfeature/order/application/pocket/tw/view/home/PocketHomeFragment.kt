/*
 * Hosts a child container that first shows a login screen and, when a child posts the start-order
 * fragment result, swaps in the order home screen for the Pocket brokerage. Arguments set by
 * newInstance are read lazily and passed on to that home screen. A compose view above the
 * container renders connection state from the shared view model. Each swap tells the view model
 * whether the home child page is active, and a redirect event or a logout result from settings
 * returns the container to login.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.home

import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.home.component.PocketHomeConnectStateView
import com.privovio.publicfeature.order.application.pocket.tw.view.home.data.PocketHomeUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.home.data.PocketHomeUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.PocketLoginFragment
import com.privovio.publicfeature.order.databinding.OrderFragmentPocketHomeBinding
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.feature.setting.SettingActivity
import com.privovio.publicfeature.order.model.OrderPage
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PocketHomeFragment : Fragment() {

    private var _binding: OrderFragmentPocketHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val commodityId: String? by lazy {
        arguments?.getString(ARG_COMMODITY_ID)
    }
    private val autoOpenSearch: Boolean by lazy {
        arguments?.getBoolean(ARG_AUTO_OPEN_SEARCH, false) ?: false
    }
    private val orderPage: OrderPage by lazy {
        // Falls back to the order tab of the home page when the argument is missing or cannot be
        // unparcelled.
        arguments?.getParcelableCompat<OrderPage>(ARG_ORDER_PAGE) ?: OrderPage.Home(
            homePage = HomePage.Order
        )
    }
    private val viewModel: PocketHomeViewModel by viewModel()
    /**
     * Registered as a field initializer so the launcher exists before the fragment reaches
     * CREATED, which registerForActivityResult requires.
     */
    private val settingLauncher =
        registerForActivityResult(SettingActivity.Contract()) { result ->
            if (result == SettingActivity.Contract.Result.Logout) {
                startLogin()
            }
        }

    companion object {
        private const val RESULT_START_ORDER = "result_key_start_order"
        private const val ARG_COMMODITY_ID = "arg_commodity_id"
        private const val ARG_AUTO_OPEN_SEARCH = "arg_auto_open_search"
        private const val ARG_ORDER_PAGE = "arg_order_page"
        private const val ARG_FROM = "arg_from"

        fun newInstance(
            commodityId: String?,
            orderPage: OrderPage?,
            from: String?,
            autoOpenSearch: Boolean = false
        ): PocketHomeFragment {
            return PocketHomeFragment().apply {
                arguments = bundleOf(
                    ARG_COMMODITY_ID to commodityId,
                    ARG_ORDER_PAGE to orderPage,
                    ARG_FROM to from,
                    ARG_AUTO_OPEN_SEARCH to autoOpenSearch
                )
            }
        }

        /**
         * The listener sits on this fragment's childFragmentManager, so a child must call this on
         * its parentFragmentManager. The bundle is empty because only the key is checked.
         */
        fun FragmentManager.startPocketOrder() {
            setFragmentResult(RESULT_START_ORDER, bundleOf())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, which runs before onViewCreated adds the login child that can
        // post the result.
        setFragmentResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OrderFragmentPocketHomeBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Each new view resets the container to login, replacing whatever child was shown before.
        startLogin()
        observeUiEvent()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun initView() {
        // Disposes the composition with the view's lifecycle, matching the lifetime of the
        // binding.
        binding.connectComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.connectComposeView.setContent {
            PocketHomeConnectStateView(viewModel = viewModel)
        }
    }

    private fun startLogin() {
        // Marks the home child inactive before the swap, so the view model never reports home as
        // active while login is shown.
        viewModel.setUiRequest(PocketHomeUiRequest.SetHomeChildPageActive(isActive = false))
        val fragment = PocketLoginFragment.newInstance(from = arguments?.getString(ARG_FROM))
        replaceFragment(fragment)
    }

    private fun observeUiEvent() {
        viewModel.uiEvent.filterIsInstance<PocketHomeUiEvent.RedirectToLogin>()
            .onEach {
                startLogin()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            RESULT_START_ORDER,
            this
        ) { requestKey, _ ->
            when (requestKey) {
                RESULT_START_ORDER -> {
                    val fragment = HomeFragment.newInstance(
                        brokerage = Brokerage.Pocket,
                        commodityId = commodityId,
                        orderPage = orderPage,
                        autoOpenSearch = autoOpenSearch
                    )
                    replaceFragment(fragment)
                    viewModel.setUiRequest(PocketHomeUiRequest.SetHomeChildPageActive(isActive = true))
                    val settingPage = orderPage
                    // For a settings page, the order home screen is still placed in the container
                    // first, then the settings activity opens on top at settingPage.navPath.
                    if (settingPage is OrderPage.Setting) {
                        settingLauncher.launch(
                            SettingActivity.Contract.Param(
                                brokerage = Brokerage.Pocket,
                                navPath = settingPage.navPath
                            )
                        )
                    }
                }
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // Reads the binding for the container id, so it may only run while the view exists; commit
        // applies the replacement asynchronously.
        childFragmentManager.beginTransaction().apply {
            replace(binding.pocketHomeFrameLayout.id, fragment)
        }.commit()
    }

}

/**
 * Reads a parcelable from the bundle, returning null when it cannot be unparcelled.
 */
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    return try {
        BundleCompat.getParcelable(this, key, T::class.java)
    } catch (e: BadParcelableException) {
        null
    }
}
