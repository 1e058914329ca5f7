/*
 * Lets a user with a bound cellphone talk; otherwise defers to the next inspector in the chain.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class BindCellphoneInspector: Inspector() {

    override suspend fun check(data: WhitListData): WhiteListInspectorResult {
        return if (data.isBindSellPhone) {
            WhiteListInspectorResult.CanTalk
        } else {
            // NeedBindCellphone is the fall-through result here, not a final verdict.
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
