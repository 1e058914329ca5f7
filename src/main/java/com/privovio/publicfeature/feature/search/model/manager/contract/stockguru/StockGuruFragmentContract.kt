package com.privovio.publicfeature.feature.search.model.manager.contract.stockguru

import androidx.fragment.app.Fragment

import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage

/**
 * AI 搜尋頁面的呼叫介面
 */
interface StockGuruFragmentContract {
    /**
     * 取得有要帶參數的 AI 搜尋頁面 Fragment。
     *
     * @param questionsPackage 要帶入的 AI 問題包，可不提供。
     */
    fun getSearchStockGuruFragment(
        questionsPackage: SearchAiQuestionsPackage?
    ): Fragment
}
