/*
 * Hosts the arena competition flow in a single frame. It first shows the login fragment as a
 * child. It swaps in the order home fragment once a child posts the start-order result on this
 * fragment's child fragment manager. The commodity id and order page given to newInstance are read
 * lazily from the arguments and forwarded to HomeFragment.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.home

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
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login.ArenaCompetitionLoginFragment
import com.privovio.publicfeature.order.databinding.OrderFragmentVirtualTradeHomeBinding
import com.privovio.publicfeature.order.feature.home.HomeFragment
import com.privovio.publicfeature.order.feature.home.HomePage
import com.privovio.publicfeature.order.model.OrderPage

class ArenaCompetitionHomeFragment : Fragment() {
    private var _binding: OrderFragmentVirtualTradeHomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val commodityId: String? by lazy { arguments?.getString(ARG_COMMODITY_ID) }

    /**
     * Falls back to Home(HomePage.Order) when there are no arguments, the key is absent or null,
     * or the parcel cannot be read.
     */
    private val orderPage: OrderPage by lazy {
        arguments?.let {
            try {
                BundleCompat.getParcelable(it, ARG_ORDER_PAGE, OrderPage::class.java)
            } catch (e: BadParcelableException) {
                null
            }
        } ?: OrderPage.Home(HomePage.Order)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OrderFragmentVirtualTradeHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeFragmentResult()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped to release view references.
        _binding = null
        super.onDestroyView()
    }

    private fun initView() {
        // Runs on every onViewCreated, so a recreated view starts again from a fresh login
        // fragment.
        replaceFragment(ArenaCompetitionLoginFragment.newInstance())
    }

    private fun observeFragmentResult() {
        // Children post their result on this child manager. Tying the listener to
        // viewLifecycleOwner removes it when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            RESULT_START_ORDER,
            viewLifecycleOwner
        ) { requestKey: String, _ ->
            when (requestKey) {
                RESULT_START_ORDER -> {
                    replaceFragment(
                        HomeFragment.newInstance(
                            brokerage = Brokerage.ArenaCompetition,
                            commodityId = commodityId,
                            orderPage = orderPage
                        )
                    )
                }
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // replace removes whatever child is in the frame. Nothing is added to the back stack, so
        // Back does not return to the login fragment.
        childFragmentManager.beginTransaction()
            .replace(binding.virtualTradeHomeFrameLayout.id, fragment)
            .commit()
    }

    companion object {
        private const val ARG_COMMODITY_ID = "arg_commodity_id"
        private const val ARG_ORDER_PAGE = "arg_order_page"
        private const val RESULT_START_ORDER = "result_key_start_order"

        fun newInstance(
            commodityId: String?,
            orderPage: OrderPage?
        ): ArenaCompetitionHomeFragment = ArenaCompetitionHomeFragment().apply {
            // A null commodityId is stored as null. A null orderPage makes the lazy property use
            // its default.
            arguments = bundleOf(
                ARG_COMMODITY_ID to commodityId,
                ARG_ORDER_PAGE to orderPage
            )
        }

        /**
         * Must be called on the manager this fragment listens on, which is its
         * childFragmentManager. A child reaches it as parentFragmentManager. The empty bundle
         * carries no data.
         */
        fun FragmentManager.startArenaCompetition() {
            setFragmentResult(RESULT_START_ORDER, bundleOf())
        }
    }
}
