/*
 * Wraps a commodity tag from the response as a StockTagDTO, with the market supplied by the caller
 * rather than read from the tag.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag.BullOrBearInfo
import com.privovio.backend2.forumocean.service.api.variable.response.articleresponse.commoditytag.CommodityTagInfo
import com.privovio.forum.core.Market
import com.privovio.forum.core.articles.entities.GuessState

class Backend2StockTagDTO(
    private val dto: CommodityTagInfo,
    private val market: Market
) : StockTagDTO {
    override fun id(): String = dto.commodityKey ?: ""

    /**
     * Written without else, so adding a BullOrBearInfo case breaks compilation until it is mapped;
     * None and null both become NONE.
     */
    override fun guessState(): GuessState = when (dto.bullOrBear) {
        BullOrBearInfo.Bull -> GuessState.BULL
        BullOrBearInfo.Bear -> GuessState.BEAR
        BullOrBearInfo.None,
        null -> GuessState.NONE
    }

    override fun market(): Market = market
}
