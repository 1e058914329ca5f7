/*
 * Renders a virtual-trade order form: a commodity header, price and volume inputs, pickers for
 * market, share, order and trade options, buy and sell buttons, and a pager holding entrust and
 * realtime chart pages. User actions go to VirtualTradeOrderViewModel through its setters. State
 * comes back through collectViewState, which splits it into parts, drops unchanged repeats and
 * calls the matching update method. Each update method redraws its views and rebinds click or
 * focus listeners that capture that state's values. One-off events are taken first-come from a
 * pending list, handled, then acknowledged with eventHandled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.launch
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.arenacompetition.ArenaCompetitionOrder
import com.privovio.publicfeature.feature.analytics.model.event.order.virtualtrade.VirtualTradeOrder
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiEvent
import com.privovio.publicfeature.order.databinding.OrderFragmentVirtualTradeOrderBinding
import com.privovio.publicfeature.order.ext.logArenaCompetitionOrderOrderClicked
import com.privovio.publicfeature.order.ext.logVirtualTradeOrderOrderClicked
import com.privovio.publicfeature.order.feature.order.BaseOrderFragment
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
import com.privovio.publicfeature.order.feature.order.realtimetrend.RealtimeTrendFragment
import com.privovio.publicfeature.order.feature.order.utils.OrderUtils
import com.privovio.publicfeature.order.feature.search.data.SearchActivityResultContract
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.CommodityOverview
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.order.data.CommodityFlag
import com.privovio.publicfeature.order.model.order.data.MarginShortQuota
import com.privovio.publicfeature.order.model.order.data.getName
import com.google.android.material.tabs.TabLayoutMediator
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Needs a Brokerage argument, so create it through newInstance; brokerage throws on first use when
 * the argument is absent.
 */
internal class VirtualTradeOrderFragment : BaseOrderFragment() {
    companion object {
        /**
         * Key under which newInstance stores the brokerage and the lazy brokerage property reads
         * it back.
         */
        private const val ARG_BROKERAGE = "argBrokerage"

        fun newInstance(brokerage: Brokerage) = VirtualTradeOrderFragment().apply {
            arguments = bundleOf(
                ARG_BROKERAGE to brokerage,
            )
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; binding uses !!, so reading it outside
     * that window, for example from a callback that fires after the view is gone, throws.
     */
    private var _binding: OrderFragmentVirtualTradeOrderBinding? = null
    internal val binding: OrderFragmentVirtualTradeOrderBinding
        get() = _binding!!

    /**
     * Resolved on first use and then cached. API 33 and later use the typed getSerializable, older
     * versions the untyped one with a safe cast. A missing or wrong-typed argument throws
     * IllegalStateException at that first use, which here is a buy or sell tap or the confirm
     * dialog.
     */
    private val brokerage by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_BROKERAGE, Brokerage::class.java) as? Brokerage
            } else {
                it.getSerializable(ARG_BROKERAGE) as? Brokerage
            }
        } ?: throw IllegalStateException("brokerage == null")
    }

    internal val viewModel: VirtualTradeOrderViewModel by viewModel()

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the fragment is created. A null result, such as a cancelled search, leaves the current
     * commodity unchanged.
     */
    private val searchCommodityLauncher =
        registerForActivityResult(SearchActivityResultContract()) { commodity ->
            if (commodity == null) return@registerForActivityResult
            viewModel.setCommodity(commodity)
        }

    /**
     * Lazy, so the same listener instance is detached and reattached by updateShareOption around
     * its programmatic check. Ids other than the two radio buttons are ignored.
     */
    private val shareOptionChangeListener by lazy {
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            val option = when (checkedId) {
                R.id.borad_lot_radioButton -> ShareOption.BoardLot
                R.id.odd_lot_radioButton -> ShareOption.OddLot
                else -> null
            }
            if (option != null) {
                viewModel.setShareOption(option)
            }
        }
    }

    /**
     * The result listener is registered here, with the fragment itself as lifecycle owner, so it
     * survives view recreation and is set before the entrust page can send results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFragmentResultListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OrderFragmentVirtualTradeOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before observation starts, so the first state drawn finds the static
        // click handlers already in place.
        initView()
        observeViewState()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not hold the destroyed view hierarchy; any
        // later binding read throws.
        _binding = null
        super.onDestroyView()
    }

    private fun initFragmentResultListener() {
        // A price tapped in the entrust page arrives as a price type and a decimal and is
        // forwarded as a transaction-item click. The view model answers with a
        // TransactionItemClick event, handled in handleViewEvent.
        EntrustFragment.setClickTransactionItemResultListener(
            fragmentManager = childFragmentManager,
            lifecycleOwner = this
        ) { priceType, decimal ->
            viewModel.setTransactionItemClick(priceType = priceType, price = decimal)
        }
    }

    private fun initView() {
        // commodity search
        val searchCommodityClick: (View) -> Unit = {
            searchCommodityLauncher.launch()
        }
        // Both the filled commodity header and the empty placeholder open the same search screen.
        binding.searchBackgroundImageFilterView.setOnClickListener(searchCommodityClick)
        binding.emptyCommoditySearchBackgroundImageFilterView.setOnClickListener(
            searchCommodityClick
        )

        // information
        val adapter = OrderPagerAdapter(this).apply {
            // Page order matters to the tabs: entrust is the first page and the realtime chart is
            // the second.
            submitList(
                listOf(
                    InformationPage.Entrust,
                    InformationPage.RealtimeChart
                )
            )
        }
        binding.informationViewPager.adapter = adapter

        TabLayoutMediator(binding.informationTabLayout, binding.informationViewPager) { _, _ ->

        }.attach()

        binding.informationViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})

        // The plus and minus buttons only ask the view model to step the value; the new price or
        // volume reaches the inputs through state.
        binding.imgvPricePlus.setOnClickListener {
            viewModel.plusPrice()
        }

        binding.imgvPriceMinus.setOnClickListener {
            viewModel.minusPrice()
        }

        binding.imgvVolAmountPlus.setOnClickListener {
            viewModel.plusVolume()
        }

        binding.imgvVolAmountMinus.setOnClickListener {
            viewModel.minusVolume()
        }

        binding.orderStrategyInfoImageView.setOnClickListener {
            OrderUtils.showOrderStrategyInfoAlertDialog(view = it)
        }

        // Done only clears focus. That fires the focus listeners set in updatePriceInput and
        // updateVolumeInput, which is where typed values are submitted. Returning false leaves the
        // IME's default handling in place.
        val onEditorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && v != null) {
                v.clearFocus()
            }
            false
        }
        binding.orderPriceEditText.setOnEditorActionListener(onEditorActionListener)
        binding.orderVolumeEditText.setOnEditorActionListener(onEditorActionListener)
    }

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause. Because
            // distinctUntilChanged starts fresh each time, the first value after a resume always
            // passes, and every part of the view is redrawn.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectViewState(owner = this@VirtualTradeOrderFragment)
            }
        }
    }

    /**
     * Collects the view model's state into the update methods, each part only when it changes, and
     * hands each pending event to handleViewEvent, first come first.
     */
    private suspend fun VirtualTradeOrderViewModel.collectViewState(
        owner: VirtualTradeOrderFragment
    ) = coroutineScope {
        launch { owner.observeCommodityParams() }
        launch { owner.observeCommodityOverview() }
        // The five options are redrawn together because the price, order and trade pickers each
        // capture the market and share option. updatePriceInput runs after updatePriceOption, so
        // the input reflects the same price option as the label.
        launch {
            state.map {
                PriceParam(it.priceOption, it.marketOption, it.shareOption, it.orderOption, it.tradeOption)
            }.distinctUntilChanged().collectLatest {
                owner.updateShareOption(it.shareOption)
                owner.updateMarketOption(it.marketOption)
                owner.updatePriceOption(it.priceOption, it.marketOption, it.shareOption)
                owner.updatePriceInput(it.priceOption)
                owner.updateOrderOption(it.orderOption, it.marketOption, it.shareOption)
                owner.updateTradeOption(it.tradeOption, it.marketOption, it.shareOption)
            }
        }
        // The volume input is rewritten only when the volume option itself changes, so typing is
        // not overwritten by unrelated state changes.
        launch { state.map { it.volumeOption }.distinctUntilChanged().collectLatest(owner::updateVolumeInput) }
        launch { state.map { it.estimatePrice }.distinctUntilChanged().collectLatest(owner::updateEstimatePrice) }
        // Any change to an order field rebuilds the buttons, so their listeners always hold the
        // latest OrderParam that previewOrder will receive.
        launch {
            state.map {
                OrderParam(
                    commodity = it.commodity,
                    marketOption = it.marketOption,
                    priceOption = it.priceOption,
                    orderOption = it.orderOption,
                    shareOption = it.shareOption,
                    volumeOption = it.volumeOption,
                    tradeOption = it.tradeOption,
                    commodityOverview = it.commodityOverview,
                    estimatePrice = it.estimatePrice,
                    canCreditTrade = it.canCreditTrade
                )
            }.distinctUntilChanged().collectLatest(owner::updateOrderButtons)
        }
        // The pager pages are re-requested only when the commodity or the share option changes.
        launch {
            state.map { ViewPagerItemParam(it.commodity, it.shareOption) }.distinctUntilChanged()
                .collectLatest { owner.updateViewPagerCommodity(it.commodity, it.shareOption) }
        }
        launch {
            state.map { it.isDisposalStock }.distinctUntilChanged().collect {
                owner.binding.disposalStockConstraintLayout.isVisible = it
            }
        }
        // Each emission is the whole pending list, and only its first event is handled, then
        // acknowledged. Later events wait for a following emission of the list. An empty list does
        // nothing.
        launch {
            events.collect { pending ->
                pending.firstOrNull()?.let { event ->
                    owner.handleViewEvent(event)
                    eventHandled(event)
                }
            }
        }
    }

    /**
     * Routes a commodity delivered to the base fragment into the view model, the same path as a
     * search result.
     */
    override fun setCommodityFragmentResultListener(commodity: Commodity) {
        viewModel.setCommodity(commodity)
    }

    /**
     * Only the id is passed; the view model is left to resolve it.
     */
    override fun setCommodityIdFragmentResultListener(commodityId: String) {
        viewModel.setCommodityId(commodityId = commodityId)
    }

    /**
     * The when covers all three event types. Each branch only shows UI or calls back into the view
     * model.
     */
    fun handleViewEvent(viewEvent: VirtualTradeOrderUiEvent) {
        when (viewEvent) {
            is VirtualTradeOrderUiEvent.InputError -> {
                OrderUtils.showInputErrorDialog(
                    context = requireContext(),
                    fragmentManager = childFragmentManager,
                    message = viewEvent.message
                )
            }
            is VirtualTradeOrderUiEvent.TransactionItemClick -> {
                // A null price becomes an empty limit price through the string template, and any
                // other price becomes its string form.
                viewModel.setPriceOption(PriceOption.LimitPrice("${viewEvent.price ?: ""}"))
            }
            is VirtualTradeOrderUiEvent.PreviewOrder -> {
                showOrderConfirmDialog(viewEvent)
            }
        }
    }

    fun updateEstimatePrice(price: Long?) {
        binding.tvEstimateAmount.text = OrderUtils.getEstimatePriceText(requireContext(), price)
    }

    /**
     * Called on every PriceParam change, so the click listener below always captures the current
     * market and share option.
     */
    fun updatePriceOption(
        priceOption: PriceOption,
        marketOption: MarketOption,
        shareOption: ShareOption
    ) {
        val mainView = binding.orderPriceTypeTextView
        // A limit price shows a fixed label rather than its displayValue, because that value is
        // the typed price shown in the price input.
        val value = if (priceOption is PriceOption.LimitPrice) {
            "限價"
        } else {
            priceOption.displayValue
        }
        mainView.text = value
        mainView.setOnClickListener {
            // When the market is post-market and the share option is board lot, the picker does
            // not open and only a toast is shown.
            if (marketOption == MarketOption.PostMarket && shareOption == ShareOption.BoardLot) {
                Toast.makeText(it.context, "盤後整股僅能定價交易", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Exactly these four price types are offered, and the current option is marked as
            // selected.
            val optionList = arrayOf(
                PriceOptionItem.LimitPrice,
                PriceOptionItem.LimitUp,
                PriceOptionItem.ReferencePrice,
                PriceOptionItem.LimitDown
            )
            OrderUtils.showPriceOptionsAlertDialog(
                view = it,
                options = optionList,
                selectedOption = priceOption
            ) { selectedOption ->
                viewModel.setPriceOption(selectedOption)
            }
        }
    }

    /**
     * An empty displayValue is shown as "-", and that same text is what the focus check below
     * compares against.
     */
    fun updatePriceInput(priceOption: PriceOption) {
        // 價格
        val value = priceOption.displayValue.ifEmpty { "-" }
        binding.orderPriceEditText.setText(value)
        // Only a limit price can be typed. Other options use TYPE_NULL, so the field shows their
        // value but does not accept input.
        val inputType = if (priceOption is PriceOption.LimitPrice) {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            InputType.TYPE_NULL
        }
        binding.orderPriceEditText.inputType = inputType

        // On focus loss, text that parses as a number is formatted to two decimals with
        // DecimalFormat's default HALF_EVEN rounding; "12.5" becomes "12.50" and "12.345" becomes
        // "12.34". If the result equals the shown value, the text is only restored. Otherwise a
        // new LimitPrice with the formatted text is sent.
        binding.orderPriceEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not() && priceOption is PriceOption.LimitPrice) {
                binding.orderPriceEditText.text?.toString()?.toBigDecimalOrNull()?.let { currentPrice ->
                    val text = DecimalFormat("0.00").format(currentPrice)
                    if (text == value) {
                        // 格式一樣不做處理
                        binding.orderPriceEditText.setText(value)
                    } else {
                        // 產生交易價格事件讓BO做格式校正
                        viewModel.setPriceOption(
                            PriceOption.LimitPrice("$text")
                        )
                    }
                } ?: kotlin.run {
                    // 數字格式有問題，則重置原本輸入的value
                    val invalidTypeValue = ""
                    // Text that does not parse as a number is replaced by an empty limit price,
                    // which the view model fills with the current price. The shown value is put
                    // back first, since a request that leaves the state unchanged redraws nothing.
                    binding.orderPriceEditText.setText(value)
                    // 格式一樣不做處理，不一樣才產生交易價格事件
                    if (invalidTypeValue != priceOption.displayValue) {
                        viewModel.setPriceOption(
                            PriceOption.LimitPrice(invalidTypeValue)
                        )
                    }
                }
            }
        }
    }

    /**
     * Nothing is drawn or bound when the fragment has no context.
     */
    fun updateTradeOption(
        tradeOption: TradeOption,
        marketOption: MarketOption,
        shareOption: ShareOption
    ) {
        // 交易類型
        context?.let { nonNullContext ->
            binding.orderTradeTypeTextView.text = nonNullContext.getString(tradeOption.nameId)
            // The handler runs TradeOptionUpdateBlock in a coroutine of the view's lifecycle
            // scope, so it is cancelled when the view is destroyed. It receives the trade, market
            // and share option captured at this redraw.
            binding.orderTradeTypeTextView.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    TradeOptionUpdateBlock(
                        marketOption = marketOption,
                        shareOption = shareOption,
                        view = it,
                        tradeOption = tradeOption,
                        fragment = this@VirtualTradeOrderFragment
                    ).invoke()
                }
            }
        }
    }

    fun updateOrderOption(orderOption: OrderOption, marketOption: MarketOption, shareOption: ShareOption) {
        binding.orderTypeTextView.text = orderOption.displayValue

        // In post-market, or with odd lots, the order type cannot be changed and a tap only shows
        // a toast. Otherwise the options dialog opens with the current type selected.
        if (marketOption == MarketOption.PostMarket || shareOption == ShareOption.OddLot) {
            binding.orderTypeTextView.setOnClickListener {
                Toast.makeText(it.context, R.string.pocket_rod_order_only, Toast.LENGTH_SHORT).show()
            }
        } else {
            binding.orderTypeTextView.setOnClickListener {
                OrderUtils.showOrderOptionsAlertDialog(
                    view = it,
                    selectedOption = orderOption
                ) { selectedOption ->
                    viewModel.setOrderOption(selectedOption)
                }
            }
        }
    }

    fun updateVolumeInput(volumeOption: VolumeOption) {
        binding.orderVolumeEditText.setText(volumeOption.value.toString())
        binding.unitBoardLotTextView.text = volumeOption.unit
        // On focus loss, the text is parsed as follows. Digits only give a number; an empty string
        // also counts as digits but parses to null. Text ending in 股 or 張 is parsed without its
        // last character. Anything else, and any failed parse, counts as 1. For example, "3張"
        // gives 3, and "abc" gives 1.
        binding.orderVolumeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                val currentTextGiven = binding.orderVolumeEditText.text?.toString().orEmpty()
                // 當用戶輸入數字，將銷毀焦點並準備發送事件給ViewModel，否則使用者所有的輸入資訊都會丟失。
                val value = if (TextUtils.isDigitsOnly(currentTextGiven)) {
                    // 張數
                    currentTextGiven.toLongOrNull()
                } else if (
                    currentTextGiven.endsWith("股") ||
                    currentTextGiven.endsWith("張")
                ) {
                    // 股 or 張
                    currentTextGiven.dropLast(1).toLongOrNull()
                } else {
                    null
                }
                val volume = value ?: 1
                // The comparison uses the parsed number, but the view model receives the raw text.
                // With a stored volume of 1, typing "abc" just restores "1"; with a stored volume
                // of 5, the raw "abc" is sent.
                if (volume == volumeOption.value) {
                    // 值都有過濾校正，沒有異動不產生事件，直接覆蓋已檢查數值
                    binding.orderVolumeEditText.setText(volumeOption.value.toString())
                    binding.unitBoardLotTextView.text = volumeOption.unit
                } else {
                    // 數值有異動，產生事件讓BO做校正
                    viewModel.setVolumeInput(currentTextGiven)
                }
            }
        }
    }

    fun updateMarketOption(marketOption: MarketOption) {
        // 市場別
        binding.orderMarketTypeTextView.text = marketOption.displayValue

        // The dialog offers only MarketHour, so another market cannot be selected from it.
        binding.orderMarketTypeTextView.setOnClickListener {
            OrderUtils.showMarketOptionsAlertDialog(
                view = it,
                options = arrayOf(
                    MarketOption.MarketHour
                ),
                selectedOption = marketOption
            ) { selectedOption ->
                viewModel.setMarketOption(selectedOption)
            }
        }
    }

    fun updateShareOption(shareOption: ShareOption) {
        // The listener is detached while the group is checked from code, so redrawing state does
        // not echo back into setShareOption; it is then reattached.
        binding.shareOptionRadioGroup.setOnCheckedChangeListener(null)
        binding.shareOptionRadioGroup.check(
            when (shareOption) {
                ShareOption.BoardLot -> R.id.borad_lot_radioButton
                ShareOption.OddLot -> R.id.odd_lot_radioButton
            }
        )
        binding.shareOptionRadioGroup.setOnCheckedChangeListener(shareOptionChangeListener)
    }

    /**
     * Commodity.EMPTY shows the search placeholder and hides the details. A blank name or id is
     * shown as "-".
     */
    fun updateCommodity(commodity: Commodity) {
        val isVisibility = commodity == Commodity.EMPTY
        binding.emptyCommodityConstraintLayout.isVisible = isVisibility
        binding.validCommodityConstraintLayout.isGone = isVisibility

        binding.commodityNameTextView.text = commodity.name.ifEmpty { "-" }
        binding.commodityIdTextView.text = commodity.id.ifEmpty { "-" }
    }

    /**
     * Color and arrow follow the sign of priceChange. Null or zero gives the neutral color and no
     * arrow; compareTo is used so a zero with another scale, like 0.00, also counts as zero.
     * Positive gives the up arrow, and negative the down arrow. Volume uses "0.###", so 1234.5
     * shows as "1234.5", and null shows as empty.
     */
    fun updateOverview(commodityOverview: CommodityOverview) {
        val priceChangeValue = commodityOverview.priceChange
        // Price
        binding.priceTextView.text = OrderUtils.formatPrice(commodityOverview.price)

        // Price change
        binding.upAndDownPriceTextView.text =
            "${OrderUtils.formatPrice(priceChangeValue)}(${OrderUtils.formatPrice(commodityOverview.priceChangeRate)}%)"

        // Volume
        binding.volumeValueTextView.text = commodityOverview.volume?.let { volume ->
            DecimalFormat("0.###").format(volume)
        } ?: ""

        // 顏色
        val textChangeColor = if (priceChangeValue == null ||
            priceChangeValue.compareTo(BigDecimal.ZERO) == 0
        ) {
            ContextCompat.getColor(requireContext(), R.color.order_color_ffffff)
        } else if (priceChangeValue > BigDecimal.ZERO) {
            ContextCompat.getColor(requireContext(), R.color.order_color_ec0b43)
        } else {
            ContextCompat.getColor(requireContext(), R.color.order_color_39b54a)
        }

        binding.run {
            priceTextView.setTextColor(textChangeColor)
            upAndDownPriceTextView.setTextColor(textChangeColor)
            with(upAndDownPriceTextView) {
                if (priceChangeValue == null || priceChangeValue.compareTo(BigDecimal.ZERO) == 0) {
                    // 無變化
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                } else if (priceChangeValue > BigDecimal.ZERO) {
                    // 漲
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.order_price_change_up,
                        0,
                        0,
                        0
                    )
                    // The tint is set only when an arrow is drawn; the no-change branch removes
                    // the drawable and leaves the tint as it was.
                    TextViewCompat.setCompoundDrawableTintList(
                        binding.upAndDownPriceTextView,
                        ColorStateList.valueOf(textChangeColor)
                    )
                } else {
                    // 跌
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.order_price_change_down,
                        0,
                        0,
                        0
                    )
                    TextViewCompat.setCompoundDrawableTintList(
                        binding.upAndDownPriceTextView,
                        ColorStateList.valueOf(textChangeColor)
                    )
                }
            }
        }
    }

    fun updateWarningNote(commodityFlag: CommodityFlag) {
        // An empty flag clears the note. Otherwise the two flag names are joined with a space, and
        // names that come back empty are dropped, so both empty give an empty note.
        if (commodityFlag == CommodityFlag.EMPTY) {
            binding.commodityMarkTextView.text = null
            return
        }

        val content = listOf(
            commodityFlag.shortSalePriceLimitFlag.getName(requireContext()),
            commodityFlag.dayTradeFlag.getName(requireContext())
        ).filter { it.isNotEmpty() }
            .run {
                joinToString(separator = " ")
            }
        binding.commodityMarkTextView.text = content
    }

    fun updateQuota(quota: MarginShortQuota) {
        // An empty quota clears the text. Otherwise the margin and short-sale ratios are formatted
        // into two strings joined with a space.
        if (quota == MarginShortQuota.EMPTY) {
            binding.tvCommodityQuota.text = null
            return
        }

        val content = listOf(
            getString(R.string.pocket_format_brief_margin_trade, quota.marginTradeRatio),
            getString(R.string.pocket_format_brief_short_sale, quota.shortSaleRatio)
        ).joinToString(separator = " ")
        binding.tvCommodityQuota.text = content
    }

    fun updateOrderButtons(orderParam: OrderParam) {
        // Every listener below captures this orderParam, so a tap acts on the state of the last
        // redraw.
        val isCommodityLegal = orderParam.commodity != Commodity.EMPTY

        // 下單流程
        val orderClick: (View, VirtualTradeOrderViewModel.OrderSide) -> Unit = { view, side ->
            if (isCommodityLegal.not()) {
                Toast.makeText(view.context, "請先輸入股票代碼或名稱", Toast.LENGTH_SHORT).show()
            } else {
                viewModel.previewOrder(
                    side = side,
                    param = orderParam
                )
            }
        }

        // Margin purchase and short sell also require canCreditTrade. Every other trade type needs
        // only a non-empty commodity.
        val isOrderValid = if (
            orderParam.tradeOption == TradeOption.MarginPurchase ||
            orderParam.tradeOption == TradeOption.ShortSell
        ) {
            orderParam.canCreditTrade && isCommodityLegal
        } else {
            isCommodityLegal
        }

        // 買入
        binding.buyInTextView.setOnClickListener { view ->
            if (isOrderValid) {
                // The analytics event depends on the brokerage, and Pocket logs nothing. Taps made
                // while the order is invalid do nothing; the grey background below is the only
                // sign.
                when (brokerage) {
                    Brokerage.Pocket -> {}
                    Brokerage.VirtualTrade -> analyticsAdapter.logVirtualTradeOrderOrderClicked(
                        VirtualTradeOrder.Param.OrderTab.Buy
                    )
                    Brokerage.ArenaCompetition -> analyticsAdapter.logArenaCompetitionOrderOrderClicked(
                        ArenaCompetitionOrder.Param.OrderTab.Buy
                    )
                }
                orderClick(view, VirtualTradeOrderViewModel.OrderSide.Buy)
            }
        }
        with(binding.buyInTextView) {
            if (isOrderValid) {
                setBackgroundResource(R.drawable.pocket_bg_ea272d_radius_4)
            } else {
                setBackgroundResource(R.drawable.pocket_bg_999999_radius_4)
            }
        }
        // 賣出
        binding.sellOutTextView.setOnClickListener { view ->
            if (isOrderValid) {
                when (brokerage) {
                    Brokerage.Pocket -> {}
                    Brokerage.VirtualTrade -> analyticsAdapter.logVirtualTradeOrderOrderClicked(
                        VirtualTradeOrder.Param.OrderTab.Sell
                    )
                    Brokerage.ArenaCompetition -> analyticsAdapter.logArenaCompetitionOrderOrderClicked(
                        ArenaCompetitionOrder.Param.OrderTab.Sell
                    )
                }

                orderClick(view, VirtualTradeOrderViewModel.OrderSide.Sell)
            }
        }
        with(binding.sellOutTextView) {
            if (isOrderValid) {
                setBackgroundResource(R.drawable.pocket_bg_39b54a_radius_4)
            } else {
                setBackgroundResource(R.drawable.pocket_bg_999999_radius_4)
            }
        }
    }

    /**
     * The dialog data is copied field by field from the preview event, with the brokerage from the
     * arguments; estimateAmount is always null here.
     */
    private fun showOrderConfirmDialog(previewOrderModel: VirtualTradeOrderUiEvent.PreviewOrder) {
        val data = DelegateConfirmBundle(
            brokerage = brokerage,
            commodity = previewOrderModel.commodity,
            priceType = previewOrderModel.priceType,
            tradeType = previewOrderModel.tradeType,
            marketType = previewOrderModel.marketType,
            marketHours = previewOrderModel.marketHours,
            transactionUnit = previewOrderModel.transactionUnit,
            delegateCondition = previewOrderModel.delegateCondition,
            transactionType = previewOrderModel.transactionType,
            price = previewOrderModel.price,
            volume = previewOrderModel.volume,
            estimate = previewOrderModel.estimate,
            estimateAmount = null
        )
        // After a successful order, the price goes back to an empty limit price and the volume to
        // "1", and both return to the inputs through state.
        OrderUtils.showDelegateConfirmDialog(childFragmentManager, data) {
            // 委託成功後，清空價格輸入框
            viewModel.setPriceOption(PriceOption.LimitPrice(""))
            // 委託成功後，重置委託股數=1
            viewModel.setVolumeInput("1")
        }
    }

    /**
     * 更新 ViewPager 的內容，當[shareOption]或[commodity]發生變化時
     */
    fun updateViewPagerCommodity(commodity: Commodity, shareOption: ShareOption) {
        // The share option decides the transaction unit that both pages receive.
        val transactionUnit = when (shareOption) {
            ShareOption.BoardLot -> TransactionUnit.BoardLot
            ShareOption.OddLot -> TransactionUnit.OddLot
        }
        EntrustFragment.createRequest(
            commodity = commodity,
            transactionUnit = transactionUnit
        ).run {
            // Sent as a fragment result on the child manager under the page's own key.
            // FragmentManager keeps the latest result per key until a listener registers, so a
            // page created later still gets it.
            childFragmentManager.setFragmentResult(key, bundle)
        }

        RealtimeTrendFragment.createRequest(
            commodity = commodity,
            transactionUnit = transactionUnit
        ).run {
            childFragmentManager.setFragmentResult(key, bundle)
        }
    }

    /**
     * UiState to Update UI
     */
    internal data class CommodityParam(
        val commodity: Commodity,
        val marginShortQuota: MarginShortQuota,
        val commodityFlag: CommodityFlag
    )

    /**
     * UiState to Update UI
     */
    internal data class PriceParam(
        val priceOption: PriceOption,
        val marketOption: MarketOption,
        val shareOption: ShareOption,
        val orderOption: OrderOption,
        val tradeOption: TradeOption
    )

    /**
     * A data class, so distinctUntilChanged compares commodity and share option by value and the
     * pager is refreshed only when one of them changes.
     */
    private data class ViewPagerItemParam(
        val commodity: Commodity,
        val shareOption: ShareOption
    )
}
