package com.privovio.findingbroker.view.main.search

import androidx.fragment.app.Fragment
import com.privovio.findingbroker.R

/**
 * 搜尋: MainPage's search tab, plain (no search page of the first commit stands to show in it).
 */
class SearchFragment : Fragment(R.layout.fragment_main_search) {

    companion object {
        fun newInstance(): SearchFragment = SearchFragment()
    }
}
