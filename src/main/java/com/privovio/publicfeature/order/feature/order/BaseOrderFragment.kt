/*
 * Lets an order screen pass a Commodity or a commodity id to its sub-page fragments through the
 * Fragment Result API. The sender calls setOrderCommodity or setOrderCommodityId on a
 * FragmentManager. Each subclass registers for both keys on its parentFragmentManager in onCreate
 * and receives the value through its abstract hook, so sender and receivers must share that
 * manager.
 */
package com.privovio.publicfeature.order.feature.order

import android.os.BadParcelableException
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.publicfeature.order.model.Commodity

/**
 * 子頁面的Fragment需要繼承BaseOrderFragment
 * 方便與OrderFragment依序進行溝通
 */
internal abstract class BaseOrderFragment : Fragment() {
    //region life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listeners use this fragment as lifecycle owner, so results arrive only while it is
        // at least STARTED, and the listeners are dropped when it is destroyed. A result set
        // before registration is held by the manager until a listener for its key appears. A
        // FragmentManager keeps one listener per key, so another subclass instance registering
        // later on the same parent replaces the earlier one.
        setFragmentResultListener()
    }
    //endregion

    //region listener
    /**
     * Set fragment provides results listener
     */
    private fun setFragmentResultListener() {
        //set Commodity
        parentFragmentManager.setFragmentResultListener(SET_COMMODITY, this) { requestKey, result ->
            when (requestKey) {
                SET_COMMODITY -> {
                    var commodity: Commodity? = null

                    try {
                        // Returns null when the key is absent. A BadParcelableException thrown
                        // while unparcelling is caught below, which also leaves commodity null, so
                        // the hook is skipped.
                        commodity = BundleCompat.getParcelable(result, ARG_COMMODITY, Commodity::class.java)
                    }
                    catch (ex: BadParcelableException) {
                        //Not a commodity, do nothing
                    }

                    commodity?.run {
                        setCommodityFragmentResultListener(this)
                    }
                }
            }
        }

        //set Commodity Id
        parentFragmentManager.setFragmentResultListener(SET_COMMODITY_ID, this) { requestKey, result ->
            when(requestKey) {
                SET_COMMODITY_ID -> {
                    // getString gives null for a missing or non-string value, and in that case the
                    // hook is not called.
                    result.getString(ARG_COMMODITY_ID)?.run {
                        setCommodityIdFragmentResultListener(this)
                    }
                }
            }
        }
    }

    /**
     * 設定Commodity
     *
     * @param commodity 商品
     */
    protected abstract fun setCommodityFragmentResultListener(commodity: Commodity)

    /**
     * 設定Commodity Id
     *
     * @param commodityId 商品代號
     */
    protected abstract fun setCommodityIdFragmentResultListener(commodityId: String)
    //endregion

    //region public function
    companion object {
        //region const val
        private const val SET_COMMODITY = "OrderFragment.SetCommodity"
        private const val SET_COMMODITY_ID = "OrderFragment.SetCommodityId"
        private const val ARG_COMMODITY = "argCommodity"
        private const val ARG_COMMODITY_ID = "argCommodityId"
        //endregion

        /**
         * 設定Commodity
         *
         * @param commodity 商品
         */
        fun FragmentManager.setOrderCommodity(commodity: Commodity) {
            // Sets the result on this manager, which must be the receivers' parentFragmentManager.
            // A second call before delivery replaces the pending result for the same key.
            setFragmentResult(SET_COMMODITY, bundleOf(ARG_COMMODITY to commodity))
        }

        /**
         * 設定Commodity ID
         *
         * @param commodityId 商品代號
         */
        fun FragmentManager.setOrderCommodityId(commodityId: String) {
            setFragmentResult(SET_COMMODITY_ID, bundleOf(ARG_COMMODITY_ID to commodityId))
        }
    }
    //endregion
}
