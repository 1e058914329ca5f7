/*
 * Adapts an ExpertDTO to the Expert interface by forwarding each call to the DTO. Three getters
 * replace a null with a default: basicInfo uses an all-null BasicInfo, bestBullOrBear uses
 * GuessState.NONE, and the two tag lists become empty lists. The remaining getters pass nulls
 * through unchanged.
 */
package com.privovio.forum.core.onboard.entities

import com.privovio.forum.core.articles.entities.GuessState
import com.privovio.forum.core.profits.entities.Period
import com.privovio.forum.core.repositories.onboard.dto.ExpertDTO

class DTOExpert(private val dto: ExpertDTO) : Expert {

    /**
     * 基本資訊
     * */
    override fun basicInfo(): BasicInfo {
        // Callers never get a null BasicInfo here, but each field inside it may still be null.
        return dto.basicInfo() ?: BasicInfo(null, null, null)
    }

    /**
     * 粉絲數量
     * */
    override fun followerCount(): Int? {
        return dto.followerCount()
    }

    /**
     * 會員Id
     * */
    override fun memberId(): Long? {
        return dto.memberId()
    }

    /**
     * 最佳期間
     * */
    override fun bestPeriod(): Period? {
        return dto.bestPeriod()
    }

    /**
     * 最佳多空判斷
     * */
    override fun bestBullOrBear(): GuessState {
        return dto.bestBullOrBear() ?: GuessState.NONE
    }

    /**
     * 最多使用的股票標籤
     * */
    override fun mostTaggedStocks(): List<String> {
        return dto.mostTaggedStocks().orEmpty()
    }

    /**
     * 最佳獲利
     * */
    override fun bestProfit(): Double? {
        return dto.bestProfit()
    }

    /**
     * 最多使用的商品標籤
     * */
    override fun mostUsedCommodityTags(): List<String> {
        return dto.mostUsedCommodityTags().orEmpty()
    }
}
