/*
 * Hosts the virtual-trade flow in one container: it first shows the login fragment, then swaps in
 * the order home with the VirtualTrade brokerage once a child fragment posts the start-order
 * result. The commodity id and order page come lazily from the arguments built by newInstance. The
 * result must be posted on this fragment's childFragmentManager, which is where the listener is
 * registered.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.home

import android.os.BadParcelableException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.login.VirtualTradeLoginFragment
import com.privovio.publicfeature.order.databinding.OrderFragmentVirtualTradeHomeBinding
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.model.OrderPage

class VirtualTradeHomeFragment : Fragment() {

    private var _binding: OrderFragmentVirtualTradeHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private val commodityId: String? by lazy {
        arguments?.getString(ARG_COMMODITY_ID)
    }

    private val orderPage: OrderPage by lazy {
        // Yields null when there are no arguments, the key is absent or the stored parcel cannot
        // be read; all three fall back to the default page below.
        val orderPage = arguments?.let { args ->
            // 無法解析的 Parcelable 視同未傳入
            try {
                BundleCompat.getParcelable(args, ARG_ORDER_PAGE, OrderPage::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        }
        orderPage ?: OrderPage.Home(HomePage.Order)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OrderFragmentVirtualTradeHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeFragmentResult()
    }

    override fun onDestroyView() {
        // Drops the view binding so the destroyed view is not kept alive while the fragment
        // instance lives on.
        _binding = null
        super.onDestroyView()
    }

    private fun initView() {
        replaceFragment(VirtualTradeLoginFragment.newInstance())
    }

    private fun observeFragmentResult() {
        // Tied to viewLifecycleOwner, so results are delivered only while the view is at least
        // started, and the listener is removed when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            RESULT_START_ORDER,
            viewLifecycleOwner
        ) { requestKey: String, _ ->
            when (requestKey) {
                RESULT_START_ORDER -> replaceFragment(
                    HomeFragment.newInstance(
                        Brokerage.VirtualTrade,
                        commodityId,
                        orderPage
                    )
                )
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // Replaces without addToBackStack, so after the swap the back button does not return to
        // the login fragment.
        childFragmentManager.beginTransaction()
            .replace(binding.virtualTradeHomeFrameLayout.id, fragment)
            .commit()
    }

    companion object {

        private const val ARG_COMMODITY_ID = "arg_commodity_id"
        private const val ARG_ORDER_PAGE = "arg_order_page"

        fun newInstance(
            commodityId: String?,
            orderPage: OrderPage?
        ) = VirtualTradeHomeFragment().apply {
            // Null values are stored as-is and read back as null, which makes the order page fall
            // back to the default.
            arguments = bundleOf(
                ARG_COMMODITY_ID to commodityId,
                ARG_ORDER_PAGE to orderPage
            )
        }

        private const val RESULT_START_ORDER = "result_key_start_order"

        /**
         * 開始虛擬交易操作
         *
         */
        fun FragmentManager.startVirtualTrade() {
            // Only the request key matters; the empty bundle carries no data.
            setFragmentResult(RESULT_START_ORDER, bundleOf())
        }
    }
}
