/*
 * Supplies the search page's AI search screen as a fragment. getSearchStockGuruFragment wraps the
 * optional question package in a SearchStockGuru bottom sheet type and builds a new
 * StockGuruCommonBottomSheetDialogFragment from it.
 */
package com.privovio.findingbroker.di

import androidx.fragment.app.Fragment
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.StockGuruFragmentContract
import com.privovio.publicfeature.feature.search.model.manager.contract.stockguru.data.SearchAiQuestionsPackage
import com.privovio.publicfeature.feature.stockguru.screen.StockGuruCommonBottomSheetDialogFragment
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruBottomSheetType

/**
 * 搜尋頁的AI搜尋頁面：StockGuruCommonBottomSheetDialogFragment的搜尋投顧老師
 */
internal class BrokerKStockGuruFragmentContract : StockGuruFragmentContract {
    /**
     * orEmpty replaces a null package, or a null field inside it, with an empty value.
     */
    override fun getSearchStockGuruFragment(questionsPackage: SearchAiQuestionsPackage?): Fragment {
        // Without a package the page opens with no questions.
        val searchPackage = StockGuruBottomSheetType.SearchStockGuru.SearchStockGuruPackage(
            questions = questionsPackage?.questions.orEmpty(),
            targetQuestion = questionsPackage?.targetQuestion.orEmpty()
        )
        // Each call returns a fresh fragment, so searches share no fragment state.
        return StockGuruCommonBottomSheetDialogFragment.newInstance(
            stockGuruType = StockGuruBottomSheetType.SearchStockGuru(searchPackage)
        )
    }
}
