/*
 * Lets a user who logged in by cellphone talk; any other login defers to the next inspector in the
 * chain.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class CellphoneLoginInspector : Inspector() {

    override suspend fun check(data: WhitListData): WhiteListInspectorResult {
        return if (data.isCellphoneLogin) {
            WhiteListInspectorResult.CanTalk
        } else {
            // This is the same fall-through result as a failed bind check.
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
