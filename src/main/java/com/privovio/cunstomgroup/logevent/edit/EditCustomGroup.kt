/*
 * Builds analytics events for the custom-group edit page. Each companion factory creates an event
 * with the fixed name EditCustomGroupPage and one action parameter, taken from its private
 * constant. The init block stores that parameter through UserEvent.setParameters, and name and
 * toString read it back. Because the class is open, subclasses share the same event name unless
 * they override name.
 */
package com.privovio.cunstomgroup.logevent.edit

import com.privovio.analytics.user.model.event.UserEvent

/**
 * The action string becomes the value of the one parameter this class sets, and callers normally
 * get it from the companion factories.
 */
open class EditCustomGroup(action: String) : UserEvent() {

    companion object {
        /**
         * name returns this for every instance, so all actions on this page are logged under one
         * event and told apart by the action parameter.
         */
        private const val eventName = "EditCustomGroupPage"
        private const val PAGE_IN = "page_in"
        private const val CLICK_EDIT_STOCK_LIST = "click_edit_stock"
        private const val CLICK_EDIT_GROUP = "click_edit_group"


        private const val CLICK_ADD_STOCK = "click_add_stock"
        private const val CLICK_ADD_GROUP = "click_add_group"


        private const val DELETE_STOCK_SUCCESS = "delete_stock_success"
        private const val SORT_STOCK_SUCCESS = "sort_stock_success"
        private const val ADD_GROUP_SUCCESS = "add_group_success"
        private const val RENAME_GROUP_SUCCESS = "rename_group_success"
        private const val DELETE_GROUP_SUCCESS = "delete_group_success"
        private const val SORT_GROUP_SUCCESS = "sort_group_success"

        private const val CLICK_MOVE_STOCK = "click_move_stock"
        private const val MOVE_STOCK_SUCCESS = "move_stock_success"

        /**
         * The key under which the action is stored; for example, clickAddStock() yields the pair
         * action to click_add_stock.
         */
        private const val actionParameter = "action"


        /**
         * 進入編輯自選股頁面
         */
        fun pageIn(): EditCustomGroup {
            // Logged when the edit page is entered; the other factories follow the same pattern,
            // each with its own action constant.
            return EditCustomGroup(PAGE_IN)
        }

        /**
         * 點擊編輯自選股列表
         */
        fun clickEditStockList(): EditCustomGroup {
            return EditCustomGroup(CLICK_EDIT_STOCK_LIST)
        }

        /**
         * 點擊編輯群組
         */
        fun clickEditGroup(): EditCustomGroup {
            return EditCustomGroup(CLICK_EDIT_GROUP)
        }

        /**
         * 點擊新增股票
         */
        fun clickAddStock(): EditCustomGroup {
            return EditCustomGroup(CLICK_ADD_STOCK)
        }

        /**
         * 點擊新增標籤
         */
        fun clickAddGroup(): EditCustomGroup {
            return EditCustomGroup(CLICK_ADD_GROUP)
        }


        /**
         * 成功移除股票
         */
        fun deleteStockSuccess(): EditCustomGroup {
            return EditCustomGroup(DELETE_STOCK_SUCCESS)
        }

        /**
         * 成功更改股票順序
         */
        fun sortStockSuccess(): EditCustomGroup {
            return EditCustomGroup(SORT_STOCK_SUCCESS)
        }

        /**
         * 成功新增標籤
         */
        fun addGroupSuccess(): EditCustomGroup {
            return EditCustomGroup(ADD_GROUP_SUCCESS)
        }

        /**
         * 成功重新命名標籤
         */
        fun renameGroupSuccess(): EditCustomGroup {
            return EditCustomGroup(RENAME_GROUP_SUCCESS)
        }

        /**
         * 成功刪除標籤
         */
        fun deleteGroupSuccess(): EditCustomGroup {
            return EditCustomGroup(DELETE_GROUP_SUCCESS)
        }

        /**
         * 成功更改群組順序
         */
        fun sortGroupSuccess(): EditCustomGroup {
            return EditCustomGroup(SORT_GROUP_SUCCESS)
        }


        /**
         * 點擊移動股票
         */
        fun clickMoveStock(): EditCustomGroup {
            return EditCustomGroup(CLICK_MOVE_STOCK)
        }

        /**
         * 成功移動股票
         */
        fun moveStockSuccess(): EditCustomGroup {
            return EditCustomGroup(MOVE_STOCK_SUCCESS)
        }


    }

    init {

        // Runs on every construction, so each factory call returns a new event that already
        // carries its action.
        setParameters(actionParameter to action)
    }

    override val name: String
        get() = eventName

    /**
     * Entries are joined with no separator. For example, pageIn() gives
     * "com.privovio.cunstomgroup.logevent.edit.EditCustomGroup 事件: EditCustomGroupPage 參數: action:
     * page_in".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // Each parameter entry is appended as key: value, in the order the parameters iterate.
        parameters.forEach {
            builder.append(it.key + ": " + it.value)
        }
        return this::class.java.name + " 事件: " + name + " 參數: " + builder
    }

}
