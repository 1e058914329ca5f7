/*
 * Hosts the pocket order screen, swapping a regular or flash order child fragment in one frame
 * according to the order mode in the view model state. Order-mode results from children arrive
 * through the child fragment manager and go to the view model. The commodity that came with the
 * result is then re-sent to children under a mode-specific key. Commodity and commodity-id values
 * from the base class reach children the same way, and the companion functions let children
 * register for all of these. The fragment also shows a settlement warning dialog when the state
 * holds one, and an environment snackbar on view model events.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.main

import android.os.BadParcelableException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.privovio.publicfeature.order.application.pocket.tw.view.order.common.PocketOrderEnvironmentSnackbar
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.PocketFlashOrderFragment
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMainUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMainUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.PocketRegularOrderFragment
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.PocketSettlementWarningDialogFragment
import com.privovio.publicfeature.order.databinding.OrderFragmentPocketOrderMainBinding
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.feature.order.BaseOrderFragment
import com.privovio.publicfeature.order.model.Commodity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both order children live in this fragment's child manager, and the two sides talk only through
 * fragment results keyed by the companion constants.
 */
internal class PocketOrderMainFragment : BaseOrderFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws if read outside that
     * window.
     */
    private var _binding: OrderFragmentPocketOrderMainBinding? = null

    private val binding: OrderFragmentPocketOrderMainBinding
        get() = _binding!!

    private val viewModel: PocketOrderMainViewModel by viewModel()

    /**
     * Set by the parent's auto-open-search result and read and cleared on each Regular mode
     * emission. It is cleared even when the regular child already exists and is kept.
     */
    private var pendingAutoOpenSearch = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OrderFragmentPocketOrderMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // These collectors and the settlement listener are tied to viewLifecycleOwner, so they are
        // set up again for each new view and stop when it is destroyed.
        observeUiState()
        observeSettlementWarningEvent()
        registerSettlementWarningResultListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment itself as owner, so these listeners outlive any single
        // view. Results set while the fragment is stopped are delivered once it is started again.
        setResultListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeSettlementWarningEvent() {
        // Shows the dialog once per distinct non-null warning list, then sends
        // ConsumePendingSettlementWarning so the view model can clear the pending value.
        // distinctUntilChanged sits before flowWithLifecycle, so its memory restarts each time the
        // view returns to STARTED, and a value still pending then is shown again.
        viewModel.uiState
            .map { it.pendingSettlementWarning }
            .filterNotNull()
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { warnings ->
                PocketSettlementWarningDialogFragment.show(
                    fragmentManager = childFragmentManager,
                    settlements = warnings
                )
                viewModel.setUiRequest(PocketOrderMainUiRequest.ConsumePendingSettlementWarning)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun registerSettlementWarningResultListener() {
        // The dialog is shown on childFragmentManager, so its result arrives there under this key;
        // only the view_accounting action does anything.
        childFragmentManager.setFragmentResultListener(
            "pocket_settlement_warning_request",
            viewLifecycleOwner
        ) { _, bundle ->
            when (bundle.getString("key_action")) {
                "view_accounting" -> {
                    // 跳轉到「帳務」頁籤。
                    HomeFragment.run {
                        // HomeFragment here is its companion object, so run makes it the receiver
                        // for the navigateToHomePage call on the parent manager.
                        parentFragmentManager.navigateToHomePage(homePage = HomePage.Accounting)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Sends, rather than listens for, the commodity to children under REQUEST_KEY_SET_COMMODITY. A
     * child gets it through setRegularOrderCommodityResultListener or
     * setFlashOrderCommodityResultListener on this fragment's child manager.
     */
    override fun setCommodityFragmentResultListener(commodity: Commodity) {
        bundleOf(RESULT_BUNDLE_COMMODITY to commodity).also {
            childFragmentManager.setFragmentResult(REQUEST_KEY_SET_COMMODITY, it)
        }
    }

    /**
     * Sends the bare id to children; only a listener from setCommodityIdResultListener reads it.
     */
    override fun setCommodityIdFragmentResultListener(commodityId: String) {
        bundleOf(RESULT_BUNDLE_COMMODITY_ID to commodityId).also {
            childFragmentManager.setFragmentResult(REQUEST_KEY_SET_COMMODITY_ID, it)
        }
    }

    private fun initView() {
        // 「口袋下單環境提示」Snackbar
        binding.pocketOrderEnvironmentSnackbarComposeView.apply {
            // Disposes the composition when the view lifecycle is destroyed, matching the
            // binding's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val snackbarHostState = remember { SnackbarHostState() }
                // Starts one collector per composition. collectLatest cancels a showSnackbar still
                // waiting on screen when a new ShowEnvironmentSnackbar event arrives, so the
                // newest event takes over.
                LaunchedEffect(Unit) {
                    viewModel.uiEvent
                        .filterIsInstance<PocketOrderMainUiEvent.ShowEnvironmentSnackbar>()
                        .collectLatest {
                            snackbarHostState.showSnackbar(
                                message = "口袋下單環境提示"
                            )
                        }
                }
                // onClose dismisses whatever snackbar the host shows; with none showing,
                // currentSnackbarData is null and nothing happens.
                PocketOrderEnvironmentSnackbar(
                    hostState = snackbarHostState,
                    onClose = {
                        snackbarHostState.currentSnackbarData?.dismiss()
                    },
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 88.dp
                    )
                )
            }
        }
    }

    private fun setResultListener() {
        // A child passes this fragment's child manager to setPocketOrderModeResult, and the result
        // lands here.
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_SET_ORDER_MODE,
            this
        ) { requestKey, result ->
            if (requestKey == REQUEST_KEY_SET_ORDER_MODE) {
                // A bundle that fails to unparcel counts as a missing mode, and the whole result
                // is dropped.
                val orderMode = try {
                    BundleCompat.getParcelable(
                        result,
                        RESULT_BUNDLE_ORDER_MODE,
                        PocketOrderMode::class.java
                    )
                } catch (e: BadParcelableException) {
                    null
                }

                if (orderMode == null) return@setFragmentResultListener

                // The view model is told first, and observeUiState swaps the child from the new
                // state. The commodity is sent separately below.
                viewModel.setUiRequest(PocketOrderMainUiRequest.SetOrderMode(orderMode))

                // None sends no commodity. Regular and FlashTrade each get their own key, so only
                // the matching child's listener fires.
                val fragmentResultRequestKey = when (orderMode) {
                    PocketOrderMode.None -> null
                    PocketOrderMode.Regular -> REQUEST_KEY_SET_REGULAR_ORDER_COMMODITY
                    PocketOrderMode.FlashTrade -> REQUEST_KEY_SET_FLASH_ORDER_COMMODITY_ID
                }

                fragmentResultRequestKey?.let {
                    val commodity = try {
                        BundleCompat.getParcelable(
                            result,
                            RESULT_BUNDLE_COMMODITY,
                            Commodity::class.java
                        )
                    } catch (e: BadParcelableException) {
                        null
                    }

                    // A missing or unreadable commodity is sent as Commodity.EMPTY, so the child
                    // still gets a result. If the new child is not listening yet, the
                    // FragmentManager keeps the latest result per key until a listener for it is
                    // registered and started.
                    bundleOf(RESULT_BUNDLE_COMMODITY to (commodity ?: Commodity.EMPTY)).also { bundle ->
                        childFragmentManager.setFragmentResult(it, bundle)
                    }
                }
            }
        }

        // 監聽 auto-open-search 信號
        parentFragmentManager.setFragmentResultListener(
            "result_key_auto_open_search",
            this
        ) { _, _ ->
            pendingAutoOpenSearch = true
        }
    }

    private fun observeUiState() {
        // flowWithLifecycle sits before distinctUntilChanged here, so the last mode is remembered
        // across stops and a restart does not re-create the same child. None is filtered out, so
        // the current child stays when the mode is cleared.
        viewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .map { it.orderMode }
            .filterNot { it is PocketOrderMode.None }
            .distinctUntilChanged()
            .onEach { orderMode ->
                when (orderMode) {
                    PocketOrderMode.Regular -> {
                        // For example, auto-open-search then Regular gives newInstance(true). A
                        // second Regular emission with no new signal gives newInstance(false).
                        val shouldOpenSearch = pendingAutoOpenSearch
                        pendingAutoOpenSearch = false
                        replaceFragment(PocketRegularOrderFragment.newInstance(shouldOpenSearch))
                    }

                    PocketOrderMode.FlashTrade -> {
                        // Flash children are always created without the search flag, and the
                        // pending flag stays set for a later Regular switch.
                        replaceFragment(PocketFlashOrderFragment.newInstance())
                    }

                    PocketOrderMode.None -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun replaceFragment(fragment: Fragment) {
        // The class's qualified name is the tag, so each child type has one tag. If a child of
        // that type is already in the manager, as after it is restored with the view, the call
        // returns and the new instance is discarded.
        val fragmentTag = fragment::class.qualifiedName

        // 如果 Fragment 已存在，直接返回
        if (childFragmentManager.findFragmentByTag(fragmentTag) != null) {
            return
        }

        childFragmentManager.commit {
            // replace removes whatever child is in the frame, so switching modes drops the other
            // child.
            replace(binding.pocketOrderMainFrameLayout.id, fragment, fragmentTag)
        }
    }

    /**
     * REQUEST_KEY_SET_ORDER_MODE goes from a child to this fragment, and the other request keys go
     * from this fragment to children. The RESULT_BUNDLE keys name the values inside those bundles.
     */
    companion object {
        private const val REQUEST_KEY_SET_COMMODITY = "request_key_set_commodity"
        private const val REQUEST_KEY_SET_COMMODITY_ID = "request_key_set_commodity_id"
        private const val REQUEST_KEY_SET_REGULAR_ORDER_COMMODITY =
            "request_key_set_regular_order_commodity"
        private const val REQUEST_KEY_SET_FLASH_ORDER_COMMODITY_ID =
            "request_key_set_flash_order_commodity_id"
        private const val REQUEST_KEY_SET_ORDER_MODE = "request_key_set_order_mode"
        private const val RESULT_BUNDLE_COMMODITY = "result_bundle_commodity"
        private const val RESULT_BUNDLE_COMMODITY_ID = "result_bundle_commodity_id"
        private const val RESULT_BUNDLE_ORDER_MODE = "result_bundle_order_mode"

        fun newInstance(): PocketOrderMainFragment {
            return PocketOrderMainFragment()
        }

        /**
         * 監聽PocketOrderMainFragment的setCommodity事件
         *
         * @param fragmentManager fragmentManager
         * @param lifecycleOwner lifecycleOwner
         * @param onSetCommodity 選擇商品回調
         */
        fun setRegularOrderCommodityResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onSetCommodity: (Commodity) -> Unit
        ) {
            // A FragmentManager holds one listener per request key, so a later registration for
            // REQUEST_KEY_SET_COMMODITY on the same manager replaces this one.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_SET_COMMODITY,
                lifecycleOwner
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY_SET_COMMODITY) {
                    // An unreadable bundle is swallowed and the callback skipped.
                    val commodity = try {
                        BundleCompat.getParcelable(
                            result,
                            RESULT_BUNDLE_COMMODITY,
                            Commodity::class.java
                        )
                    } catch (e: BadParcelableException) {
                        null
                    }
                    commodity?.let(onSetCommodity)
                }
            }

            // Receives the commodity forwarded by setResultListener when the mode switches to
            // Regular, which is Commodity.EMPTY when the original result had none.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_SET_REGULAR_ORDER_COMMODITY,
                lifecycleOwner
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY_SET_REGULAR_ORDER_COMMODITY) {
                    val commodity = try {
                        BundleCompat.getParcelable(
                            result,
                            RESULT_BUNDLE_COMMODITY,
                            Commodity::class.java
                        )
                    } catch (e: BadParcelableException) {
                        null
                    }
                    commodity?.let(onSetCommodity)
                }
            }
        }

        /**
         * 監聽PocketOrderMainFragment的setCommodity事件
         *
         * @param fragmentManager fragmentManager
         * @param lifecycleOwner lifecycleOwner
         * @param onSetCommodity 選擇商品回調
         */
        fun setFlashOrderCommodityResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onSetCommodity: (Commodity) -> Unit
        ) {
            // Shares REQUEST_KEY_SET_COMMODITY with the regular listener, so registering both on
            // one manager leaves only the later one for this key.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_SET_COMMODITY,
                lifecycleOwner
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY_SET_COMMODITY) {
                    val commodity = try {
                        BundleCompat.getParcelable(
                            result,
                            RESULT_BUNDLE_COMMODITY,
                            Commodity::class.java
                        )
                    } catch (e: BadParcelableException) {
                        null
                    }
                    commodity?.let(onSetCommodity)
                }
            }

            // Despite the ID in its name, this key carries a full Commodity parcelable, forwarded
            // when the mode switches to FlashTrade.
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_SET_FLASH_ORDER_COMMODITY_ID,
                lifecycleOwner
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY_SET_FLASH_ORDER_COMMODITY_ID) {
                    val commodity = try {
                        BundleCompat.getParcelable(
                            result,
                            RESULT_BUNDLE_COMMODITY,
                            Commodity::class.java
                        )
                    } catch (e: BadParcelableException) {
                        null
                    }
                    commodity?.let(onSetCommodity)
                }
            }
        }

        /**
         * 監聽PocketOrderMainFragment的setCommodityId事件
         *
         * @param fragmentManager fragmentManager
         * @param lifecycleOwner lifecycleOwner
         * @param onSetCommodityId 選擇商品回調
         */
        fun setCommodityIdResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onSetCommodityId: (String) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY_SET_COMMODITY_ID,
                lifecycleOwner
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY_SET_COMMODITY_ID) {
                    // A missing id yields null and the callback is skipped.
                    val commodityId = result.getString(RESULT_BUNDLE_COMMODITY_ID)
                    commodityId?.let(onSetCommodityId)
                }
            }
        }

        /**
         * 設定PocketOrderMainFragment的下單事件
         */
        fun setPocketOrderModeResult(
            fragmentManager: FragmentManager,
            mode: PocketOrderMode,
            commodity: Commodity,
        ) {
            // The commodity always travels with the mode, even for None, where setResultListener
            // ignores it.
            val bundle = bundleOf(
                RESULT_BUNDLE_ORDER_MODE to mode,
                RESULT_BUNDLE_COMMODITY to commodity
            )
            // fragmentManager must be the host's child manager, which is a child's
            // parentFragmentManager, so that the result reaches setResultListener.
            fragmentManager.setFragmentResult(REQUEST_KEY_SET_ORDER_MODE, bundle)
        }
    }
}
