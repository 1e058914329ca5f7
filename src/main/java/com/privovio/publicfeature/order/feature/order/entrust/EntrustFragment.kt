/*
 * Shows buy and sell entrust lists in two RecyclerViews fed by EntrustViewModel, and passes item
 * clicks back to its host through the Fragment Result API. A host builds a request with
 * createRequest and delivers it under REQUEST_KEY. The listener set up in onCreate unpacks the
 * commodity and transaction unit and hands them to the view model. The view model's content
 * LiveData fills both adapters. A click logs an analytics event and sends the price type and price
 * as a result, which setClickTransactionItemResultListener decodes for the host.
 */
package com.privovio.publicfeature.order.feature.order.entrust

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
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleOwner
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.databinding.PocketFragmentEntrustBinding
import com.privovio.publicfeature.order.ext.logPocketRegularOrderFifthOrderPriceClicked
import com.privovio.publicfeature.order.feature.order.data.FragmentRequest
import com.privovio.publicfeature.order.feature.order.entrust.data.EntrustItem
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 揭示單
 */
class EntrustFragment : Fragment() {

    companion object {
        val TAG = EntrustFragment::class.java.simpleName

        /**
         * These keys must match between createRequest, which writes them, and onCreate, which
         * reads them back.
         */
        private const val REQUEST_KEY = "entrust_request_key"
        private const val REQUEST_COMMODITY = "entrust_commodity"
        private const val REQUEST_TRANSACTION_UNIT = "entrust_transaction_unit"

        /**
         * 點擊事件的請求值
         */
        private const val RESULT_CLICK_TRANSACTION_ITEM_REQUEST_KEY = "result_click_transaction_item_request_key"

        /**
         * setItemClick writes these keys and the click listener reads them, so renaming one side
         * breaks delivery silently.
         */
        private const val RESULT_BUNDLE_PRICE_TYPE = "result_bundle_price_type"
        private const val RESULT_BUNDLE_PRICE = "result_bundle_price"

        /**
         * 創造[EntrustFragment]請求物件
         */
        fun createRequest(commodity: Commodity, transactionUnit: TransactionUnit): FragmentRequest {
            // bundleOf stores values by their runtime type, and onCreate reads commodity as a
            // Parcelable and transactionUnit as a Serializable, so those types must stay that way.
            val bundle = bundleOf(
                REQUEST_COMMODITY to commodity,
                REQUEST_TRANSACTION_UNIT to transactionUnit
            )
            return FragmentRequest(key = REQUEST_KEY, bundle = bundle)
        }

        /**
         * 創造新的[EntrustFragment]
         */
        fun newInstance(): EntrustFragment {
            return EntrustFragment()
        }

        /**
         * 監聽點擊委託單的事件
         *
         * @param fragmentManager 用來監聽結果的FragmentManager
         * @param lifecycleOwner 生命週期物件
         * @param onClickTransactionItem 點擊事件
         */
        fun setClickTransactionItemResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onClickTransactionItem: (PriceType, BigDecimal?) -> Unit
        ) {
            // The Fragment Result API holds a result until this listener is registered and
            // lifecycleOwner is at least STARTED. setItemClick sends results through this
            // fragment's parent manager, so fragmentManager must be that same manager.
            fragmentManager.setFragmentResultListener(
                RESULT_CLICK_TRANSACTION_ITEM_REQUEST_KEY,
                lifecycleOwner
            ) { requestKey: String, result: Bundle ->
                when (requestKey) {
                    RESULT_CLICK_TRANSACTION_ITEM_REQUEST_KEY -> {
                        // A missing or wrongly typed entry resolves to PriceType.Unknown, so the
                        // callback never gets a null type. For example, an empty bundle gives
                        // (Unknown, null).
                        val priceType =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                result.getSerializable(
                                    RESULT_BUNDLE_PRICE_TYPE,
                                    PriceType::class.java
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                result.getSerializable(RESULT_BUNDLE_PRICE_TYPE) as? PriceType
                            } ?: PriceType.Unknown
                        // Unlike priceType, price has no fallback, and null is passed straight to
                        // the callback.
                        val price = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            result.getSerializable(RESULT_BUNDLE_PRICE, BigDecimal::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            result.getSerializable(RESULT_BUNDLE_PRICE) as? BigDecimal
                        }
                        onClickTransactionItem.invoke(priceType, price)
                    }
                }
            }
        }
    }

    /**
     * The binding holds a view only between onCreateView and onDestroyView. Reading binding
     * outside that window throws NullPointerException.
     */
    private var _binding: PocketFragmentEntrustBinding? = null
    private val binding: PocketFragmentEntrustBinding
        get() = _binding!!
    private val transactionViewModel: EntrustViewModel by viewModel()
    private lateinit var buyV2Adapter: EntrustAdapter
    private lateinit var sellV2Adapter: EntrustAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is registered in onCreate, so a request sent before the view exists is
        // still received. A bundle not built by createRequest throws IllegalArgumentException
        // here.
        setFragmentResultListener(REQUEST_KEY) { _: String, bundle: Bundle ->
            val commodity = try {
                // A Commodity that cannot be unparcelled is treated as missing and fails with the
                // same IllegalArgumentException as an absent key.
                BundleCompat.getParcelable(bundle, REQUEST_COMMODITY, Commodity::class.java)
            } catch (e: BadParcelableException) {
                null
            } ?: throw IllegalArgumentException("請使用createRequest")
            val transactionUnit =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(
                        REQUEST_TRANSACTION_UNIT,
                        TransactionUnit::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(REQUEST_TRANSACTION_UNIT) as? TransactionUnit
                }) ?: throw IllegalArgumentException("請使用createRequest")
            transactionViewModel.setRequest(commodity, transactionUnit)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PocketFragmentEntrustBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        _binding = null
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Both adapters send clicks to setItemClick and differ only in ViewHolderType. Their
        // lateinit fields must be set before observeViewModel runs, and onViewCreated keeps that
        // order.
        buyV2Adapter = EntrustAdapter(
            viewHolderType = EntrustAdapter.ViewHolderType.Buy,
            onItemClickListener = ::setItemClick
        )
        binding.transactionBuyRecyclerView.adapter = buyV2Adapter
        sellV2Adapter = EntrustAdapter(
            viewHolderType = EntrustAdapter.ViewHolderType.Sell,
            onItemClickListener = ::setItemClick
        )
        binding.transactionSellRecyclerView.adapter = sellV2Adapter
    }

    /**
     * item的點擊事件
     *
     * @param item 被點擊的項目
     */
    private fun setItemClick(item: EntrustItem) {
        analyticsAdapter.logPocketRegularOrderFifthOrderPriceClicked()
        val bundle = bundleOf(
            RESULT_BUNDLE_PRICE_TYPE to item.priceType,
            RESULT_BUNDLE_PRICE to item.price
        )
        // The result goes to the parent fragment manager under one fixed key. A newer click
        // replaces an earlier result that was not yet consumed.
        setFragmentResult(
            RESULT_CLICK_TRANSACTION_ITEM_REQUEST_KEY,
            bundle
        )
    }

    /**
     * 監聽viewModel的變化
     */
    private fun observeViewModel() {
        // 委託單
        transactionViewModel.content.observe(viewLifecycleOwner) {
            // Observing with viewLifecycleOwner stops updates when the view is destroyed. Each
            // emission replaces both lists at once.
            buyV2Adapter.submitList(it.buyItems)
            sellV2Adapter.submitList(it.sellItems)
        }
    }
}
