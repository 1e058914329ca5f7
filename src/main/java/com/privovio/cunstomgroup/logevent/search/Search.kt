/*
 * Builds analytics events for the stock search page in the same way as the edit-page events.
 * Companion factories create a Search whose one action parameter comes from a private constant,
 * and name always returns SearchStockPage. Actions separate taps on popular, history and search
 * results from add-stock taps and their successes. The add actions are further split by whether
 * they started from search or from history.
 */
package com.privovio.cunstomgroup.logevent.search

import com.privovio.analytics.user.model.event.UserEvent

class Search(action: String) : UserEvent() {

    companion object {
        private const val eventName = "SearchStockPage"
        private const val PAGE_IN = "page_in"
        private const val CLICK_POPULAR_STOCK = "click_popular_stock"
        private const val CLICK_HISTORY_STOCK = "click_history_stock"
        private const val CLICK_SEARCH_STOCK = "click_search_stock"
        /**
         * The logged value is click_trash_can, which differs from the constant's name, so reports
         * must match on that string.
         */
        private const val CLICK_CLEAR_HISTORY = "click_trash_can"

        /**
         * Add actions come as a click and success pair for each source; for example,
         * addStockSuccessFromHistory() logs add_stock_success_from_history.
         */
        private const val CLICK_ADD_STOCK_SEARCH = "click_add_stock_from_search"
        private const val CLICK_ADD_STOCK_HISTORY = "click_add_stock_from_history"
        private const val ADD_STOCK_SUCCESS_SEARCH = "add_stock_success_from_search"
        private const val ADD_STOCK_SUCCESS_HISTORY = "add_stock_success_from_history"

        private const val actionParameter = "action"


        /**
         * 進入搜尋股票頁面
         */
        fun pageIn(): Search {
            return Search(PAGE_IN)
        }

        /**
         * 熱門股票點擊
         */
        fun clickPopularStock(): Search {
            return Search(CLICK_POPULAR_STOCK)
        }


        /**
         * 歷史紀錄股票點擊
         */
        fun clickHistoryStock(): Search {
            return Search(CLICK_HISTORY_STOCK)
        }


        /**
         * 搜尋股票點擊
         */
        fun clickSearchStock(): Search {
            return Search(CLICK_SEARCH_STOCK)
        }


        /**
         * 清除歷史紀錄
         */
        fun clickClearHistory(): Search {
            return Search(CLICK_CLEAR_HISTORY)
        }


        /**
         * 搜尋頁-點擊新增自選股
         */
        fun clickAddStockFromSearch(): Search {
            return Search(CLICK_ADD_STOCK_SEARCH)
        }


        /**
         * 歷史紀錄-點擊新增自選股
         */
        fun clickAddStockFromHistory(): Search {
            return Search(CLICK_ADD_STOCK_HISTORY)
        }


        /**
         * 搜尋頁-新增自選股成功
         */
        fun addStockSuccessFromSearch(): Search {
            return Search(ADD_STOCK_SUCCESS_SEARCH)
        }


        /**
         * 歷史紀錄-新增自選股成功
         */
        fun addStockSuccessFromHistory(): Search {
            return Search(ADD_STOCK_SUCCESS_HISTORY)
        }


    }

    init {

        // Stores the action under the key action; for example, pageIn() gives action to page_in.
        setParameters(actionParameter to action)
    }

    override val name: String
        get() = eventName

    /**
     * Entries are joined with no separator. For example, pageIn() gives
     * "com.privovio.cunstomgroup.logevent.search.Search 事件: SearchStockPage 參數: action: page_in".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        parameters.forEach {
            builder.append(it.key + ": " + it.value)
        }
        return this::class.java.name + " 事件: " + name + " 參數: " + builder
    }

}
