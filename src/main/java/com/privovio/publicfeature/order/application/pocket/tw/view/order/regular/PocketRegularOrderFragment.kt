/*
 * Runs a regular stock order form in which Compose content and classic views share one view model,
 * and every field choice goes back through a view model setter after being logged to analytics.
 * The internal update methods each redraw one field and attach fresh click or focus listeners that
 * capture the values passed in, so they must be called again whenever those values change.
 * Fragment results connect this form to its parent fragment manager, for the commodity and
 * commodity id, and to its two child pages, for order and chart requests and for taps on
 * transaction rows. Collection of view state runs only while the view is resumed.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.launch
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketOrder
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.advancecollection.PocketAdvanceCollectionWarningDialogFragment
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.PocketOrderMainFragment
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.component.PocketAfterSettlementBalanceRow
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketAfterSettlementUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketRegularOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.dialog.PocketAfterSettlementDetailDialog
import com.privovio.publicfeature.order.databinding.OrderFragmentPocketRegularOrderBinding
import com.privovio.publicfeature.order.ext.getCompatColor
import com.privovio.publicfeature.order.ext.logPocketRegularOrderConditionInfoClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderConditionTypeChanged
import com.privovio.publicfeature.order.ext.logPocketRegularOrderConditionTypeClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderMarketHoursChanged
import com.privovio.publicfeature.order.ext.logPocketRegularOrderMarketHoursClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderOrderClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderOrderPriceClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderOrderVolumeClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderPriceTypeChanged
import com.privovio.publicfeature.order.ext.logPocketRegularOrderPriceTypeClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderTradeTypeClicked
import com.privovio.publicfeature.order.ext.logPocketRegularOrderVolumeOptionChanged
import com.privovio.publicfeature.order.ext.redirectUrl
import com.privovio.publicfeature.order.feature.order.OrderPagerAdapter
import com.privovio.publicfeature.order.feature.order.data.InformationPage
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.OrderParam
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.PriceOptionItem
import com.privovio.publicfeature.order.feature.order.data.ShareOption
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.feature.order.entrust.EntrustFragment
import com.privovio.publicfeature.order.feature.order.environment.PocketEnvironmentDialogFragment
import com.privovio.publicfeature.order.feature.order.realtimetrend.RealtimeTrendFragment
import com.privovio.publicfeature.order.feature.order.utils.OrderUtils
import com.privovio.publicfeature.order.feature.search.data.SearchActivityResultContract
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.tradeoption.GetAvailableTradeOptionUseCase
import com.privovio.publicfeature.utils.android.extension.appendWithColor
import com.privovio.publicfeature.utils.extension.toNumberFormat
import com.google.android.material.tabs.TabLayoutMediator
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Views exist only between onCreateView and onDestroyView. The result launchers and the lazy
 * share-option listener are created with the fragment itself and outlive each view.
 */
class PocketRegularOrderFragment : Fragment() {

    /**
     * Holds the binding only while a view exists. It is nulled in onDestroyView so the fragment
     * does not keep views after they are destroyed.
     */
    private var _binding: OrderFragmentPocketRegularOrderBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so the update methods may only
     * run while the view is alive.
     */
    internal val binding: OrderFragmentPocketRegularOrderBinding
        get() = _binding!!

    internal val viewModel: PocketRegularOrderViewModel by viewModel()

    /** 搜尋商品 */
    private val searchCommodityLauncher = registerForActivityResult(SearchActivityResultContract()) {
        // A null result means the search returned no commodity. The current commodity is then left
        // unchanged.
        it ?: return@registerForActivityResult
        viewModel.setCommodity(it)
    }

    /** 切換零股/整股 */
    private val shareOptionChangeListener by lazy {
        // Built once on first use and reused by updateShareOption, which detaches and reattaches
        // this same instance around programmatic checks.
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            val shareOption = when (checkedId) {
                R.id.borad_lot_radioButton -> ShareOption.BoardLot
                R.id.odd_lot_radioButton -> ShareOption.OddLot
                else -> null
            }
            // A checked id other than the two radio buttons maps to null, so nothing is logged and
            // the view model is not called.
            if (shareOption != null) {
                analyticsAdapter.logPocketRegularOrderVolumeOptionChanged(
                    tab = when (shareOption) {
                        ShareOption.BoardLot -> PocketOrder.Param.VolumeOptionTab.BoardLot
                        ShareOption.OddLot -> PocketOrder.Param.VolumeOptionTab.OddLot
                    }
                )
                viewModel.setShareOption(shareOption)
            }
        }
    }

    /**
     * Koin resolves this lazily on first access, not when the fragment is constructed.
     */
    internal val getAvailableTradeOptionUseCase by inject<GetAvailableTradeOptionUseCase>()

    private val commodityTradingWebViewActivityContract =
        registerForActivityResult(CommodityTradingPocketTwWebViewActivityContract()) { }

    // MARK: Lifecycle Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragmentResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OrderFragmentPocketRegularOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = OrderFragmentPocketRegularOrderBinding.bind(view)
        initFragmentResultListener()
        initView()
        observeViewState()
        // Runs after the listeners and the state observer are in place, so a commodity picked in
        // the auto-opened search reaches a prepared form.
        handleAutoOpenSearch()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    // MARK: Private Methods

    /**
     * 初始化 Fragment 間的結果監聽
     */
    private fun initFragmentResultListener() {
        // Results are listened for on the parent fragment manager with this fragment as the
        // lifecycle owner, so they stop when this fragment is destroyed. A full commodity goes to
        // setCommodity and a bare id goes to setCommodityId.
        PocketOrderMainFragment.setRegularOrderCommodityResultListener(
            parentFragmentManager,
            this
        ) { commodity ->
            viewModel.setCommodity(commodity)
        }
        PocketOrderMainFragment.setCommodityIdResultListener(
            parentFragmentManager,
            this
        ) {
            viewModel.setCommodityId(commodityId = it)
        }

        // Listens on the child fragment manager because the entrust page is a child of this
        // fragment through the pager. Each tapped row forwards its type and price.
        EntrustFragment.setClickTransactionItemResultListener(
            childFragmentManager,
            this
        ) { type, price ->
            viewModel.setTransactionItemClick(type, price)
        }
    }

    private fun initView() {
        // Compose: 一般下單畫面
        binding.pocketRegularOrderComposeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so each recreated
            // view starts a new composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PocketRegularOrderScreen(
                    viewModel = viewModel,
                )
            }
        }

        // Compose: 交割後可用餘額列
        binding.pocketAfterSettlementBalanceComposeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val uiState by viewModel.state.collectAsStateWithLifecycle()
                // Because the flag is remembered, it resets to false whenever the composition is
                // disposed together with the view.
                var showDetailDialog by remember { mutableStateOf(false) }

                PocketAfterSettlementBalanceRow(
                    state = uiState.afterSettlementState,
                    onClick = { showDetailDialog = true },
                )

                if (showDetailDialog) {
                    // The detail dialog needs Loaded data. If the state is not Loaded, the flag
                    // stays true and the dialog appears as soon as a Loaded state arrives. For
                    // example, a tap while loading opens the dialog once loading ends.
                    val loaded = uiState.afterSettlementState as? PocketAfterSettlementUiState.Loaded
                    if (loaded != null) {
                        PocketAfterSettlementDetailDialog(
                            detail = loaded.detail,
                            onDismiss = { showDetailDialog = false },
                        )
                    }
                }
            }
        }

        // 資訊分頁（委託、走勢圖）
        val pagerAdapter = OrderPagerAdapter(this)
        // List order fixes the tab positions: entrust at 0, realtime chart at 1.
        pagerAdapter.submitList(listOf(InformationPage.Entrust, InformationPage.RealtimeChart))
        binding.informationViewPager.adapter = pagerAdapter
        TabLayoutMediator(binding.informationTabLayout, binding.informationViewPager) { _, _ -> }
            .attach()

        binding.informationViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

        // 按鈕
        binding.imgvPricePlus.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderOrderPriceClicked(
                tab = PocketOrder.Param.EditPriceTab.Plus
            )
            viewModel.plusPrice()
        }
        binding.imgvPriceMinus.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderOrderPriceClicked(
                tab = PocketOrder.Param.EditPriceTab.Minus
            )
            viewModel.minusPrice()
        }
        binding.imgvVolAmountPlus.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderOrderVolumeClicked(
                tab = PocketOrder.Param.EditVolumeTab.Plus
            )
            viewModel.plusVolume()
        }
        binding.imgvVolAmountMinus.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderOrderVolumeClicked(
                tab = PocketOrder.Param.EditVolumeTab.Minus
            )
            viewModel.minusVolume()
        }
        binding.orderStrategyInfoImageView.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderConditionInfoClicked()
            OrderUtils.showOrderStrategyInfoAlertDialog(it)
        }

        val doneEditorActionListener by lazy {
            // Returning false leaves the action unconsumed, so the IME still does its default Done
            // handling. Clearing focus fires the focus-change listeners set in updatePriceInput
            // and updateVolumeInput, which commit the typed value.
            TextView.OnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE && v != null) {
                    v.clearFocus()
                }
                false
            }
        }

        binding.orderPriceEditText.setOnEditorActionListener(doneEditorActionListener)
        binding.orderVolumeEditText.setOnEditorActionListener(doneEditorActionListener)

        binding.daytradeNotifyTextView.apply {
            text = SpannableStringBuilder().apply {
                append("貼心提醒，當沖交易前須先完成有價證券當日沖銷交易風險預告書的線上簽署！")
                // Spans cover character offsets 14 up to but not including 29 of the exact
                // sentence above. Any edit to the text requires recomputing these offsets, or the
                // color and underline land on the wrong words.
                setSpan(
                    ForegroundColorSpan(context.getCompatColor(R.color.order_color_f95868)),
                    14, 29,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    UnderlineSpan(),
                    14, 29,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            setOnClickListener {
                // Tapping anywhere on the text, not only the highlighted part, asks the view model
                // to open the statement.
                viewModel.openRiskDisclosureStatement()
            }
        }
        binding.closeDaytradeNotifyImageView.setOnClickListener {
            // The container is hidden only in the current view. Nothing is stored, so a recreated
            // view uses the layout's own visibility.
            binding.daytradeNotifyContainerConstraintLayout.visibility = View.GONE
        }
        binding.credittradeNotifyTextView.apply {
            text = SpannableStringBuilder().apply {
                append("您不具備融資/融券交易資格，若需啟用交易，請先開立信用帳戶！")
                // Offsets 21 up to but not including 29 are tied to this sentence in the same way
                // as the day-trade notice.
                setSpan(
                    ForegroundColorSpan(context.getCompatColor(R.color.order_color_f95868)),
                    21, 29,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    UnderlineSpan(),
                    21, 29,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            setOnClickListener {
                // Opens a fixed external page through redirectUrl. If the fragment is detached,
                // context is null and nothing happens.
                context?.redirectUrl("https://securities.example/openaccountonline/oa/login/existing")
            }
        }
        binding.closeCredittradeNotifyImageView.setOnClickListener {
            binding.credittradeNotifyContainerConstraintLayout.visibility = View.GONE
        }
    }

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it drops
            // below, so collectViewState is restarted on every resume with this fragment as its
            // argument.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectViewState(this@PocketRegularOrderFragment)
            }
        }
    }

    /**
     * Maps each UI event to one action: a screen launch, a fragment result to the parent, a
     * dialog, or a view model call. The when covers every event subtype handled here, and none
     * returns a value.
     */
    internal fun handleViewEvent(event: PocketRegularOrderUiEvent) {
        when (event) {
            is PocketRegularOrderUiEvent.RedirectSearchCommodity -> {
                searchCommodityLauncher.launch()
            }

            is PocketRegularOrderUiEvent.TransferToFlashOrder -> {
                PocketOrderMainFragment.setPocketOrderModeResult(
                    parentFragmentManager,
                    PocketOrderMode.FlashTrade,
                    event.commodity
                )
            }

            is PocketRegularOrderUiEvent.InputError -> {
                OrderUtils.showInputErrorDialog(
                    context = requireContext(),
                    fragmentManager = childFragmentManager,
                    message = event.message
                )
            }

            is PocketRegularOrderUiEvent.TransactionItemClick -> {
                val priceOption = when (event.priceType) {
                    // A market-type row turns into a market price option. Any other type becomes a
                    // limit price with the row's price as text, or an empty string when that price
                    // is null.
                    PriceType.Market -> PriceOption.MarketPrice()
                    else -> PriceOption.LimitPrice(
                        value = event.price?.toString() ?: ""
                    )
                }
                viewModel.setPriceOption(priceOption)
            }

            is PocketRegularOrderUiEvent.PreviewOrder -> {
                showOrderConfirmDialog(event)
            }

            is PocketRegularOrderUiEvent.EnterRiskSign -> {
                // Opens the web view activity in risk-sign mode. Its result callback is empty, so
                // nothing on this form changes when it returns.
                commodityTradingWebViewActivityContract.launch(
                    CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                        urlType = CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.RiskSign
                    )
                )
            }

            is PocketRegularOrderUiEvent.ShowEnvironmentDialog -> {
                showPocketEnvironmentDialog()
            }

            is PocketRegularOrderUiEvent.ShowAdvanceCollectionWarning -> {
                showAdvanceCollectionWarningDialog(
                    singleOrderLimit = event.singleOrderLimit,
                    multipleOrderLimit = event.multipleOrderLimit
                )
            }
        }
    }

    private fun showAdvanceCollectionWarningDialog(
        singleOrderLimit: Int?,
        multipleOrderLimit: Int?
    ) {
        PocketAdvanceCollectionWarningDialogFragment.newInstance(
            singleOrderLimit = singleOrderLimit,
            multipleOrderLimit = multipleOrderLimit
        ).showDialog(childFragmentManager)
    }

    // MARK: - View Update Methods

    internal fun updateEstimatePrice(estimateAmount: Long?) {
        // A null estimate shows the dash string. Otherwise the amount is formatted by
        // toNumberFormat with the thousands sign enabled and drawn in its own color between the
        // prefix and suffix strings.
        val amount = estimateAmount?.toNumberFormat(isShowThousandsSign = true) ?: getString(R.string.order_dash)
        binding.tvEstimateAmount.apply {
            text = SpannableStringBuilder()
                .append(getString(R.string.pocket_regular_order_estimate_amount_prefix))
                .appendWithColor(amount, requireContext().getCompatColor(R.color.order_color_ffffff))
                .append(getString(R.string.pocket_regular_order_estimate_amount_suffix))
        }
    }

    internal data class PriceParam(
        val priceOption: PriceOption,
        val marketOption: MarketOption,
        val shareOption: ShareOption,
        val orderOption: OrderOption,
        val tradeOption: TradeOption
    )

    internal fun updatePriceOption(
        priceOption: PriceOption,
        marketOption: MarketOption,
        shareOption: ShareOption
    ) {
        /**
         * The listener captures the marketOption and shareOption passed in, so this method must be
         * called again when either changes, or the old rules apply.
         */
        binding.orderPriceTypeTextView.text = OrderUtils.getPriceOptionText(priceOption)
        binding.orderPriceTypeTextView.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderPriceTypeClicked()
            // After-hours board-lot orders get only a toast; the choice dialog is never shown for
            // that combination.
            if (marketOption == MarketOption.PostMarket && shareOption == ShareOption.BoardLot) {
                Toast.makeText(
                    it.context,
                    "盤後整股僅能定價交易",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Odd-lot orders get four choices, without a market price; board-lot orders get five,
            // with market price last.
            val priceOptions = when (shareOption) {
                ShareOption.BoardLot -> {
                    arrayOf(
                        PriceOptionItem.LimitPrice,
                        PriceOptionItem.LimitUp,
                        PriceOptionItem.ReferencePrice,
                        PriceOptionItem.LimitDown,
                        PriceOptionItem.MarketPrice
                    )
                }

                ShareOption.OddLot -> {
                    arrayOf(
                        PriceOptionItem.LimitPrice,
                        PriceOptionItem.LimitUp,
                        PriceOptionItem.ReferencePrice,
                        PriceOptionItem.LimitDown
                    )
                }
            }

            OrderUtils.showPriceOptionsAlertDialog(
                view = it,
                options = priceOptions,
                selectedOption = priceOption
            ) { newPriceOption ->
                analyticsAdapter.logPocketRegularOrderPriceTypeChanged(
                    tab = when (newPriceOption) {
                        is PriceOption.ClosePrice -> PocketOrder.Param.PriceOptionTab.ClosePrice
                        is PriceOption.LimitDown -> PocketOrder.Param.PriceOptionTab.LimitDown
                        is PriceOption.LimitPrice -> PocketOrder.Param.PriceOptionTab.LimitPrice
                        is PriceOption.LimitUp -> PocketOrder.Param.PriceOptionTab.LimitUp
                        is PriceOption.MarketPrice -> PocketOrder.Param.PriceOptionTab.MarketPrice
                        is PriceOption.ReferencePrice -> PocketOrder.Param.PriceOptionTab.ReferencePrice
                    }
                )
                viewModel.setPriceOption(newPriceOption)
            }
        }
    }

    internal fun updatePriceInput(priceOption: PriceOption) {
        // A price option whose display value is empty shows "-" instead of a blank field.
        val priceStr = priceOption.displayValue.ifEmpty { "-" }
        binding.orderPriceEditText.setText(priceStr)
        // Only a limit price is editable as a decimal number. Every other option sets TYPE_NULL,
        // so the field cannot be typed into.
        binding.orderPriceEditText.inputType = when (priceOption) {
            is PriceOption.LimitPrice -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> InputType.TYPE_NULL
        }
        // Losing focus commits the typed limit price, using the priceOption and priceStr captured
        // at the time of this call.
        binding.orderPriceEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                analyticsAdapter.logPocketRegularOrderOrderPriceClicked(
                    tab = PocketOrder.Param.EditPriceTab.Price
                )
            } else if (priceOption is PriceOption.LimitPrice) {
                // Text is parsed as a BigDecimal and formatted to two decimals with
                // DecimalFormat's default half-even rounding. For example, "12.5" becomes "12.50"
                // and "12.345" becomes "12.34". Unparsable or empty text yields "", which differs
                // from a shown "-" and so is sent as an empty limit price.
                val formatPrice =
                    binding.orderPriceEditText.text?.toString()?.toBigDecimalOrNull()
                        ?.let { DecimalFormat("0.00").format(it) }.orEmpty()
                // The shown value is always put back first: a request that leaves the state
                // unchanged (such as unparsable text turned into the same current price) redraws
                // nothing. If the reformatted price equals the value already shown, only the text
                // is reset and no view model call is made, which avoids a redundant state update.
                binding.orderPriceEditText.setText(priceStr)
                if (formatPrice != priceStr) {
                    viewModel.setPriceOption(PriceOption.LimitPrice(formatPrice))
                }
            }
        }
    }

    internal fun updateTradeOption(
        tradeOption: TradeOption,
        marketOption: MarketOption,
        shareOption: ShareOption
    ) {
        // Returns quietly when the fragment is detached, leaving the previous text and listener in
        // place.
        val context = this.context ?: return
        binding.orderTradeTypeTextView.text = context.getString(tradeOption.nameId)
        binding.orderTradeTypeTextView.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderTradeTypeClicked()
            // The dialog work runs in the view lifecycle scope, so it is cancelled if the view is
            // destroyed while it is pending.
            viewLifecycleOwner.lifecycleScope.launch {
                updateTradeOptionDialog(
                    marketOption = marketOption,
                    shareOption = shareOption,
                    view = it,
                    tradeOption = tradeOption
                )
            }
        }
    }

    internal fun updateOrderOption(
        orderOption: OrderOption,
        marketOption: MarketOption,
        shareOption: ShareOption
    ) {
        binding.orderTypeTextView.text = orderOption.displayValue
        // After-hours or odd-lot orders are limited to ROD, so the dialog is swapped for a toast.
        // Only board-lot orders during market hours can choose ROD, IOC or FOK.
        if (marketOption == MarketOption.PostMarket || shareOption == ShareOption.OddLot) {
            binding.orderTypeTextView.setOnClickListener {
                Toast.makeText(it.context, R.string.pocket_rod_order_only, Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            binding.orderTypeTextView.setOnClickListener {
                analyticsAdapter.logPocketRegularOrderConditionTypeClicked()
                OrderUtils.showOrderOptionsAlertDialog(
                    it,
                    orderOption,
                    {
                        analyticsAdapter.logPocketRegularOrderConditionTypeChanged(
                            tab = when (it) {
                                OrderOption.Rod -> PocketOrder.Param.ConditionOptionTab.Rod
                                OrderOption.Ioc -> PocketOrder.Param.ConditionOptionTab.Ioc
                                OrderOption.Fok -> PocketOrder.Param.ConditionOptionTab.Fok
                            }
                        )
                        viewModel.setOrderOption(option = it)
                    }
                )
            }
        }
    }

    internal fun updateVolumeInput(volumeOption: VolumeOption) {
        // Shows the numeric value and its unit label separately. The unit text comes from the
        // VolumeOption itself, not from the share option.
        binding.orderVolumeEditText.setText(volumeOption.value.toString())
        binding.unitBoardLotTextView.text = volumeOption.unit
        binding.orderVolumeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                analyticsAdapter.logPocketRegularOrderOrderVolumeClicked(
                    tab = PocketOrder.Param.EditVolumeTab.Volume
                )
            } else {
                val inputText = binding.orderVolumeEditText.text?.toString().orEmpty()
                // Turns the text into a number only to compare it with the current value. "5"
                // gives 5, and "5張" or "5股" drops the unit character and gives 5. Empty text
                // passes isDigitsOnly but parses to null. Any other text gives 1.
                val volume = when {
                    TextUtils.isDigitsOnly(inputText) -> {
                        inputText.toLongOrNull()
                    }

                    inputText.endsWith("股") || inputText.endsWith("張") -> {
                        inputText.dropLast(1).toLongOrNull()
                    }

                    else -> 1L
                }
                // A null parse counts as 1. If the result equals the current value, the text and
                // unit are redrawn and the view model is skipped. For example, with a current
                // value of 3, typing "3張" restores "3", while "4" calls setVolumeInput with the
                // raw text "4".
                if ((volume ?: 1L) == volumeOption.value) {
                    binding.orderVolumeEditText.setText(volumeOption.value.toString())
                    binding.unitBoardLotTextView.text = volumeOption.unit
                    return@setOnFocusChangeListener
                }
                viewModel.setVolumeInput(input = inputText)
            }
        }
    }

    internal fun updateMarketOption(marketOption: MarketOption) {
        binding.orderMarketTypeTextView.text = marketOption.displayValue
        binding.orderMarketTypeTextView.setOnClickListener {
            analyticsAdapter.logPocketRegularOrderMarketHoursClicked()
            // Offers every MarketOption entry. The when below has no else, which shows the enum
            // has exactly the two entries mapped there.
            OrderUtils.showMarketOptionsAlertDialog(
                view = it,
                options = MarketOption.entries.toTypedArray(),
                selectedOption = marketOption
            ) { newMarketOption ->
                analyticsAdapter.logPocketRegularOrderMarketHoursChanged(
                    tab = when (newMarketOption) {
                        MarketOption.MarketHour -> PocketOrder.Param.MarketHoursOptionTab.InMarket
                        MarketOption.PostMarket -> PocketOrder.Param.MarketHoursOptionTab.AfterMarket
                    }
                )
                viewModel.setMarketOption(newMarketOption)
            }
        }
    }

    internal fun updateShareOption(shareOption: ShareOption) {
        // remove change listener
        binding.shareOptionRadioGroup.setOnCheckedChangeListener(null)
        // Checking a button with the listener attached would fire it, logging a user change and
        // calling setShareOption again with the value that came from state. That is why the
        // listener is removed and restored around this call.
        binding.shareOptionRadioGroup.check(
            when (shareOption) {
                ShareOption.BoardLot -> R.id.borad_lot_radioButton
                ShareOption.OddLot -> R.id.odd_lot_radioButton
            }
        )
        // restore change listener
        binding.shareOptionRadioGroup.setOnCheckedChangeListener(shareOptionChangeListener)
    }

    internal fun updateOrderButtons(orderParam: OrderParam) {
        // Compares with the EMPTY sentinel to tell whether a commodity has been chosen yet.
        val isEmptyCommodity = orderParam.commodity == Commodity.EMPTY

        // Shared by both buttons. It shows a toast when no commodity is set, and otherwise asks
        // the view model to preview the order for the given side.
        val orderEvent = { view: View, orderSide: PocketRegularOrderViewModel.OrderSide ->
            when {
                isEmptyCommodity -> {
                    Toast.makeText(view.context, "請先輸入股票代碼或名稱", Toast.LENGTH_SHORT).show()
                }

                else -> {
                    viewModel.previewOrder(orderSide, orderParam)
                }
            }
        }

        val trustState = orderParam.canCreditTrade

        // Margin purchase and short sell need canCreditTrade; every other trade option is allowed.
        // All options also need a commodity. For example, ShortSell with canCreditTrade false, or
        // any option with an empty commodity, gives false.
        val isAuth = when (orderParam.tradeOption) {
            TradeOption.MarginPurchase, TradeOption.ShortSell -> trustState
            else -> true
        } && orderParam.commodity != Commodity.EMPTY

        binding.buyInTextView.setOnClickListener {
            // When not allowed, a tap does nothing: no analytics event and no preview.
            if (isAuth) {
                analyticsAdapter.logPocketRegularOrderOrderClicked(
                    tab = PocketOrder.Param.OrderTab.Buy
                )
                orderEvent(it, PocketRegularOrderViewModel.OrderSide.Buy)
            }
        }
        // The gray background marks a disallowed state. It is chosen from the same flag as the
        // click guard, so the look and the behaviour stay in step.
        binding.buyInTextView.setBackgroundResource(
            if (isAuth) R.drawable.pocket_bg_ea272d_radius_4
            else R.drawable.pocket_bg_999999_radius_4
        )

        binding.sellOutTextView.setOnClickListener {
            if (isAuth) {
                analyticsAdapter.logPocketRegularOrderOrderClicked(
                    tab = PocketOrder.Param.OrderTab.Sell
                )
                orderEvent(it, PocketRegularOrderViewModel.OrderSide.Sell)
            }
        }
        binding.sellOutTextView.setBackgroundResource(
            if (isAuth) R.drawable.pocket_bg_39b54a_radius_4
            else R.drawable.pocket_bg_999999_radius_4
        )
    }

    private fun showOrderConfirmDialog(event: PocketRegularOrderUiEvent.PreviewOrder) {
        // Copies every preview field one to one from the event, with the brokerage fixed to
        // Pocket.
        val request = DelegateConfirmBundle(
            brokerage = Brokerage.Pocket,
            commodity = event.commodity,
            priceType = event.priceType,
            tradeType = event.tradeType,
            marketType = event.marketType,
            marketHours = event.marketHours,
            transactionUnit = event.transactionUnit,
            delegateCondition = event.delegateCondition,
            transactionType = event.transactionType,
            price = event.price,
            volume = event.volume,
            estimate = event.estimate,
            estimateAmount = event.estimateAmount
        )
        OrderUtils.showDelegateConfirmDialog(
            childFragmentManager,
            request
        ) {
            // The callback the dialog receives resets the form to an empty limit price and a
            // volume of "1", going through the same setters as user input.
            viewModel.setPriceOption(PriceOption.LimitPrice(""))
            viewModel.setVolumeInput(input = "1")
        }
    }

    internal data class ViewPagerItemParam(
        val commodity: Commodity,
        val shareOption: ShareOption
    )

    internal fun updateViewPagerCommodity(commodity: Commodity, shareOption: ShareOption) {
        /**
         * Each ShareOption has exactly one TransactionUnit counterpart.
         */
        val unit = when (shareOption) {
            ShareOption.BoardLot -> TransactionUnit.BoardLot
            ShareOption.OddLot -> TransactionUnit.OddLot
        }
        val entrustRequest = EntrustFragment.createRequest(commodity, unit)
        /**
         * Requests go through the child fragment manager under each page's own key. The fragment
         * manager keeps the latest result per key until a listener is registered, so a page
         * created later still receives the current commodity.
         */
        childFragmentManager.setFragmentResult(entrustRequest.key, entrustRequest.bundle)
        val realtimeTrendRequest = RealtimeTrendFragment.createRequest(commodity, unit)
        childFragmentManager.setFragmentResult(
            realtimeTrendRequest.key,
            realtimeTrendRequest.bundle
        )
    }

    private fun handleAutoOpenSearch() {
        // The flag is removed after use. Because arguments survive view recreation and
        // configuration changes, keeping it would reopen the search each time the view is rebuilt.
        arguments?.getBoolean(ARG_AUTO_OPEN_SEARCH, false)?.takeIf { it }?.let {
            arguments?.remove(ARG_AUTO_OPEN_SEARCH)
            searchCommodityLauncher.launch()
        }
    }

    private fun showPocketEnvironmentDialog() {
        PocketEnvironmentDialogFragment.newInstance()
            .showDialog(childFragmentManager)
    }

    companion object {

        /**
         * Key for the boolean argument read once by handleAutoOpenSearch.
         */
        private const val ARG_AUTO_OPEN_SEARCH = "arg_auto_open_search"

        /**
         * @param autoOpenSearch 是否要自動開啟搜尋 Activity
         */
        fun newInstance(autoOpenSearch: Boolean = false): PocketRegularOrderFragment {
            return PocketRegularOrderFragment().apply {
                // The flag is stored in arguments so that it survives fragment recreation until
                // handleAutoOpenSearch consumes it.
                arguments = bundleOf(ARG_AUTO_OPEN_SEARCH to autoOpenSearch)
            }
        }
    }
}
