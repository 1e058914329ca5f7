/*
 * Lists the tabs of the order home screen, each with a title resource and a factory that builds
 * the page fragment for a Brokerage. HomeFragmentStateAdapter calls create for each page, and
 * HomeFragment uses the ordinal both as the pager position and as the stable item id. Reordering
 * or inserting constants therefore changes the ids, the saved pager positions and the jumps
 * HomeFragment makes to HomePage.Order. A new constant also needs its own analytics mapping in
 * HomeFragment.toHomeLogEventParam.
 */
package com.privovio.publicfeature.order.feature.home

import androidx.fragment.app.Fragment
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.PocketOrderMainFragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.VirtualTradeOrderFragment
import com.privovio.publicfeature.order.feature.accounting.AccountingFragment
import com.privovio.publicfeature.order.feature.deal.DealFragment
import com.privovio.publicfeature.order.feature.delegate.DelegateFragment
import com.privovio.publicfeature.order.feature.inventory.InventoryFragment
import com.privovio.publicfeature.order.feature.rank.RankFragment

/**
 * 首頁頁面
 */
enum class HomePage(internal val textRes: Int) {

    Order(R.string.order_order) {
        // Brokerage.Pocket gets PocketOrderMainFragment; every other brokerage gets
        // VirtualTradeOrderFragment built with that brokerage.
        override fun create(brokerage: Brokerage): Fragment {
            return when (brokerage) {
                Brokerage.Pocket -> PocketOrderMainFragment.newInstance()
                else -> {
                    VirtualTradeOrderFragment.newInstance(brokerage)
                }
            }
        }
    },

    Delegate(R.string.order_delegate) {
        override fun create(brokerage: Brokerage): Fragment {
            return DelegateFragment.newInstance(brokerage)
        }
    },

    Deal(R.string.order_success_deal) {
        override fun create(brokerage: Brokerage): Fragment {
            return DealFragment.newInstance(brokerage)
        }
    },

    Inventory(R.string.order_inventory) {
        override fun create(brokerage: Brokerage): Fragment {
            return InventoryFragment.newInstance(brokerage)
        }
    },

    Rank(R.string.order_rank) {
        override fun create(brokerage: Brokerage): Fragment {
            // The brokerage argument is not used here; every brokerage gets the same RankFragment.
            return RankFragment.newInstance()
        }
    },

    Accounting(R.string.order_accounting) {
        override fun create(brokerage: Brokerage): Fragment {
            return AccountingFragment.newInstance(brokerage)
        }
    };

    /**
     * Computed from ordinal, so each constant's id is 0 to 5 in declaration order and is unique.
     */
    internal val id: Long
        get() {
            return ordinal.toLong()
        }

    internal abstract fun create(brokerage: Brokerage): Fragment
}
