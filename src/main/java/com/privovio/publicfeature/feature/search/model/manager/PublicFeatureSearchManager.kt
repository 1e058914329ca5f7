/*
 * Declares the set of page-launch contracts a search screen can use, each an activity result
 * contract that may be null. Callers read a contract, check it for null, then launch the page
 * through it.
 */
package com.privovio.publicfeature.feature.search.model.manager

import com.privovio.publicfeature.feature.search.model.manager.contract.article.ArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.breakingnews.DailyHeadlineContract
import com.privovio.publicfeature.feature.search.model.manager.contract.forum.ForumPageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.guestregistration.GuestRegistrationContract
import com.privovio.publicfeature.feature.search.model.manager.contract.oceanarticle.OceanArticlePageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stock.StockPageContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.StockGuruFragmentContract

/**
 * Every property is nullable, so any page may be unavailable and callers must handle null before
 * launching.
 */
interface PublicFeatureSearchManager {


    /**
     * 開啟個股頁合約
     */
    val stockPageContract: StockPageContract?


    /**
     * 開啟每日頭條頁面 合約
     */
    val dailyHeadlineContract: DailyHeadlineContract?


    /**
     * 開啟老司機頁面 合約
     */
    val stockGuruFragmentContract: StockGuruFragmentContract?

    /**
     * 開啟海洋文章頁面 合約
     */
    val oceanArticlePageContract: OceanArticlePageContract?

    /**
     * 開啟文章頁面 合約
     */
    val articlePageContract: ArticlePageContract?

    /**
     * 開啟論壇頁面 合約
     */
    val forumPageContract: ForumPageContract?


    /**
     * 開啟訪客登入頁面 合約
     */
    val guestRegistrationContract: GuestRegistrationContract?
}
