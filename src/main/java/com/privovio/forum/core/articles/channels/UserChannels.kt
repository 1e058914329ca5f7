/*
 * Maps one member and market to a one-element list of channel names; the market defaults to TW.
 */
package com.privovio.forum.core.articles.channels

import com.privovio.forum.core.ConstSource
import com.privovio.forum.core.Market

class UserChannels(private val memberId: Long, private val market: Market = Market.TW) :
    ConstSource<List<String>> {
    override fun value(): List<String> {
        // With memberId 42, TW and EMERGING both give Member-All.42 and US gives
        // Member-All.42-USStock.
        return when (market) {
            Market.TW, Market.EMERGING -> listOf("Member-All.$memberId")
            Market.US -> listOf("Member-All.$memberId-USStock")
        }
    }
}
