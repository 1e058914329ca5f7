/*
 * Wraps one broker combination tab as a ViewPager2 page. The page builds that tab's fragment from
 * the tab id and combinations, takes the tab name as its title, and turns the tab id's hash code
 * into a Long page id.
 */
package com.privovio.findingbroker.view.main.brokercombination.wrapper

import androidx.fragment.app.Fragment
import com.privovio.findingbroker.stuff.viewpager.ViewPager2Item
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationFragment
import com.privovio.findingbroker.view.main.brokercombination.BrokerCombinationTabItem

internal data class BrokerCombinationSubPage(
    val tabItem: BrokerCombinationTabItem
) : ViewPager2Item {

    override fun createFragment(): Fragment {
        return BrokerCombinationFragment.newInstance(
            id = tabItem.id,
            combinations = tabItem.combinations
        )
    }

    override val title: String
        get() = tabItem.name

    override val id: Long
        get() = tabItem.id.hashCode().toLong()
}
