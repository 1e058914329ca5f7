/*
 * Stops the chain with NeedLoginOrRegister for a guest; any signed-in user gets NeedBindCellphone,
 * which passes on to the next inspector.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class GuestInspector: Inspector() {

    override suspend fun check(data: WhitListData): WhiteListInspectorResult {
        return if (data.isGuest) WhiteListInspectorResult.NeedLoginOrRegister else WhiteListInspectorResult.NeedBindCellphone
    }
}
