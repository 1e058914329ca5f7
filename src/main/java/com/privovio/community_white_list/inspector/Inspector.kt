/*
 * Base of a chain of inspectors: each check gives a verdict, and exec follows nextInspector links
 * until a verdict other than NeedBindCellphone appears.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

abstract class Inspector {

    /**
     * Whoever builds the chain sets this; null marks the last link.
     */
    var nextInspector: Inspector? = null
    internal abstract suspend fun check(data: WhitListData): WhiteListInspectorResult

    // Passes on to the next inspector in the chain while the result is NeedBindCellphone.
    internal suspend fun exec(data: WhitListData): WhiteListInspectorResult {
        val result = check(data)
        return if (result == WhiteListInspectorResult.NeedBindCellphone) {
            // Recurses down the chain; past the last link, NeedBindCellphone stands.
            nextInspector?.exec(data)
                ?: WhiteListInspectorResult.NeedBindCellphone
        } else {
            result
        }
    }
}
