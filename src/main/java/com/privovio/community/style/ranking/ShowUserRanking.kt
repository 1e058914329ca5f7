/*
 * Keeps the author rankings to display as one bit mask, built by OR-ing each ranking's value, and
 * tests a given ranking against that mask.
 */
package com.privovio.community.style.ranking

import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.parcelize.Parcelize

/**
 * 設定社群頁面每個作者頭像下方要顯示的會員身分
 */
@Parcelize
data class ShowUserRanking(val showRankingFlag: Int) : Parcelable {

    /**
     * Folds the rankings into a mask starting from 0, so an empty collection gives 0 and shows
     * nothing, and duplicates leave the mask unchanged.
     */
    constructor(
        showRankings: Collection<Author.UserRanking> = setOf(
            Author.UserRanking.Normal,
            Author.UserRanking.Owner,
            Author.UserRanking.Supervisor
        )
    ) : this(showRankings.fold(0) { acc, ranking -> acc or ranking.value })

    /**
     * 判斷是否顯示
     *
     * @param userRanking 會員身分
     * @return true 顯示, false 不顯示
     */
    fun isShowRanking(userRanking: Author.UserRanking): Boolean {
        // True when any bit overlaps, so a value of 2 against a mask of 3 gives 2, and the ranking
        // is shown.
        return (userRanking.value and showRankingFlag) != 0
    }
}
