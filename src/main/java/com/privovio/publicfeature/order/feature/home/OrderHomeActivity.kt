/*
 * Hosts the order home screen: a Compose top bar and an error dialog sit above a fragment
 * container, and the brokerage decides which fragment fills the container. createIntent writes the
 * launch extras, and viewModelParam reads them back into OrderHomeViewModel.Param when Koin
 * creates the view model. The view model then emits events that log analytics and either replace
 * the content fragment or open a CRM link. Order updates are shown as overlays only while the
 * activity is resumed. A tap outside a focused EditText clears its focus and hides the keyboard.
 */
package com.privovio.publicfeature.order.feature.home

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.commodityproperty.usecase.CommodityPropertyUseCase
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.home.OrderHome.Param.EnterBrokerageType
import com.privovio.publicfeature.feature.common.extension.applyAppFontSize
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.home.PocketHomeFragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.home.ArenaCompetitionHomeFragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.home.VirtualTradeHomeFragment
import com.privovio.publicfeature.order.databinding.OrderActivityHomeBinding
import com.privovio.publicfeature.order.ext.hideKeyboard
import com.privovio.publicfeature.order.ext.logOrderHomeBrokerageEntered
import com.privovio.publicfeature.order.ext.isWebUrlValid
import com.privovio.publicfeature.order.feature.home.dialog.GetCompetitionErrorDialog
import com.privovio.publicfeature.order.model.OrderPage
import com.privovio.publicfeature.order.observer.showOrderUpdateOverlay
import com.privovio.publicfeature.order.toHomeLogEventParam
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderHomeActivity : AppCompatActivity() {

    private lateinit var binding: OrderActivityHomeBinding

    /**
     * The parameter lambda runs only when Koin creates the view model, so the intent is read at
     * that moment and a view model that outlives a configuration change keeps its first Param.
     */
    private val viewModel by viewModel<OrderHomeViewModel> {
        parametersOf(viewModelParam)
    }

    private val commodityPropertyUseCase: CommodityPropertyUseCase by inject()

    override fun attachBaseContext(newBase: Context) {
        // Resources resolved through this activity come from the context returned by
        // applyAppFontSize rather than the raw base context.
        super.attachBaseContext(newBase.applyAppFontSize())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 使用Edge-to-Edge
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // 狀態欄圖標為白色
            isAppearanceLightStatusBars = false
            // 底部導航欄圖標為黑色
            isAppearanceLightNavigationBars = true
        }

        binding = OrderActivityHomeBinding.inflate(layoutInflater)
        binding.root.setOnApplyWindowInsetsListenerCompat()
        setContentView(binding.root)

        // These calls come after setContentView because each one works on views from binding.
        initView()
        observeViewEvent()
        observeOrderUpdate()
    }

    /**
     * The super call runs first so that a touched EditText can take focus before currentFocus is
     * read. For example, if the focused field is visible from y 300 to 400 and a tap lands at y
     * 800, focus is cleared and the keyboard hides. The tap itself is still delivered, and super's
     * result is returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = super.dispatchTouchEvent(ev)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    hideKeyboard()
                }
            }
        }
        return result
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Dismissing goes through the back dispatcher, so any registered back callbacks run first
        // instead of the activity being finished directly.
        binding.homeTopViewComposeView.setContent {
            OrderHomeScreen(
                onDismiss = {
                    onBackPressedDispatcher.onBackPressed()
                },
                viewModel = viewModel
            )
        }
        // The dialog appears only while the state flag is true. Dismiss and confirm both set the
        // flag to false, while contacting CRM leaves it unchanged and calls getCrmLink.
        binding.competitionErrorDialogComposeView.setContent {
            val state = viewModel.state.collectAsStateWithLifecycle()
            if (state.value.showGetCompetitionErrorDialog) {
                GetCompetitionErrorDialog(
                    onDismissRequest = {
                        viewModel.setShowGetCompetitionErrorDialog(false)
                    },
                    onContactCrm = {
                        viewModel.getCrmLink()
                    },
                    onConfirm = {
                        viewModel.setShowGetCompetitionErrorDialog(false)
                    }
                )
            }
        }
    }

    /**
     * 監聽ViewEvent
     */
    private fun observeViewEvent() {
        // There is no repeatOnLifecycle here, so events are handled from onCreate until the
        // activity is destroyed, including while it is stopped.
        lifecycleScope.launch {
            launch {
                viewModel.event.collect { event ->
                    when (event) {
                        is OrderHomeEvent.SwitchDefaultBrokerage -> {
                            // A default switch passes the event's commodityId and orderPage on to
                            // the fragment.
                            analyticsAdapter.logOrderHomeBrokerageEntered(
                                tab = event.brokerage.toHomeLogEventParam(),
                                type = EnterBrokerageType.Default
                            )
                            replaceContentFragment(
                                brokerage = event.brokerage,
                                commodityId = event.commodityId,
                                orderPage = event.orderPage
                            )
                        }

                        is OrderHomeEvent.SwitchBrokerage -> {
                            analyticsAdapter.logOrderHomeBrokerageEntered(
                                tab = event.brokerage.toHomeLogEventParam(),
                                type = EnterBrokerageType.Switch
                            )
                            // A manual switch passes only the brokerage, so the new fragment gets
                            // null commodityId and orderPage.
                            replaceContentFragment(brokerage = event.brokerage)
                        }

                        is OrderHomeEvent.RedirectCrm -> {
                            // URLs that fail isWebUrlValid are dropped without any feedback.
                            if (event.url.isWebUrlValid()) {
                                val uri = Uri.parse(event.url)
                                val intentView = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intentView)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 監聽委託結果，顯示即時彈窗
     */
    private fun observeOrderUpdate() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity pauses and restarts when it resumes, so
            // overlays are only shown on top of a resumed activity.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each emission is a brokerage and update pair, and the brokerage is passed on as
                // the overlay's target.
                viewModel.orderUpdateFlow.collect { (brokerage, update) ->
                    showOrderUpdateOverlay(
                        activity = this@OrderHomeActivity,
                        orderUpdate = update,
                        commodityPropertyUseCase = commodityPropertyUseCase,
                        targetBrokerage = brokerage
                    )
                }
            }
        }
    }

    /**
     * 換頁
     * @param brokerage 券商
     * @param commodityId 股票代碼
     * @param orderPage 交易頁面
     */
    private fun replaceContentFragment(
        brokerage: Brokerage,
        commodityId: String? = null,
        orderPage: OrderPage? = null
    ) {
        // Because this when is used as an expression, it must be exhaustive, so these three
        // branches cover every Brokerage value.
        val fragment = when (brokerage) {
            Brokerage.VirtualTrade -> VirtualTradeHomeFragment.newInstance(
                commodityId = commodityId,
                orderPage = orderPage
            )

            Brokerage.Pocket -> {
                // The from extra is never removed, so every Pocket fragment created later gets the
                // same value. The search flag, by contrast, is consumed here, so only the first
                // Pocket fragment can receive true.
                val from = intent.getStringExtra(EXTRA_FROM)
                val autoOpenSearch = consumeAutoOpenSearch()
                PocketHomeFragment.newInstance(
                    commodityId = commodityId,
                    orderPage = orderPage,
                    from = from,
                    autoOpenSearch = autoOpenSearch
                )
            }
            Brokerage.ArenaCompetition -> ArenaCompetitionHomeFragment.newInstance(
                commodityId = commodityId,
                orderPage = orderPage,
            )
        }

        // replace removes whatever fragment is already in the container. commitAllowingStateLoss
        // lets the swap happen even after state has been saved, for example while an event arrives
        // during stop, but such a swap can be lost if the activity is later restored.
        supportFragmentManager.beginTransaction()
            .replace(binding.contentFrameLayout.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * 取出一次性的 auto open search 旗標，並於首次只消費一次
     */
    private fun consumeAutoOpenSearch(): Boolean {
        // If the activity is launched with true, the first call returns true and removes the
        // extra. Every later call finds no extra and returns the default, false.
        val shouldOpen = intent.getBooleanExtra(EXTRA_AUTO_OPEN_SEARCH, false)
        if (shouldOpen) {
            // 確保後續取得的會是 false
            intent.removeExtra(EXTRA_AUTO_OPEN_SEARCH)
        }
        return shouldOpen
    }

    /**
     * ViewModel參數
     */
    private val viewModelParam: OrderHomeViewModel.Param
        get() {
            // A missing or mistyped extra turns into a null field rather than an exception. Before
            // TIRAMISU, the as? cast returns null for a wrong type, and a BadParcelableException
            // while reading orderPage also yields null.
            return OrderHomeViewModel.Param(
                brokerage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        EXTRA_BROKERAGE,
                        Brokerage::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(EXTRA_BROKERAGE) as? Brokerage
                },
                commodityId = intent?.getStringExtra(EXTRA_COMMODITY_ID),
                orderPage = try {
                    intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_ORDER_PAGE, OrderPage::class.java) }
                } catch (e: BadParcelableException) {
                    null
                }
            )
        }

    /**
     * The keys are private, so createIntent is the only shown way to set them.
     */
    companion object {
        /**
         * 券商
         */
        private const val EXTRA_BROKERAGE = "extra_brokerage"

        /**
         * 股票代號
         */
        private const val EXTRA_COMMODITY_ID = "extra_commodity_id"

        /**
         * 交易頁面
         */
        private const val EXTRA_ORDER_PAGE = "extra_order_page"

        /**
         * 下單來源
         */
        private const val EXTRA_FROM = "extra_from"

        /**
         * 首次開啟寫單頁時自動開啟搜尋
         */
        private const val EXTRA_AUTO_OPEN_SEARCH = "extra_auto_open_search"

        /**
         * 建立需要的intent
         * @param context Context
         * @param brokerage 券商
         * @param commodityId 股票代號
         * @param orderPage 交易頁面
         */
        fun createIntent(
            context: Context,
            brokerage: Brokerage?,
            commodityId: String?,
            orderPage: OrderPage?,
            from: String? = null,
            autoOpenSearch: Boolean = false
        ): Intent {
            // Null values are written as well, and they read back as null. Writing autoOpenSearch
            // as false behaves the same as leaving it out, because the reader's default is also
            // false.
            return Intent(context, OrderHomeActivity::class.java)
                .putExtra(EXTRA_BROKERAGE, brokerage)
                .putExtra(EXTRA_COMMODITY_ID, commodityId)
                .putExtra(EXTRA_ORDER_PAGE, orderPage)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_AUTO_OPEN_SEARCH, autoOpenSearch)
        }
    }
}
