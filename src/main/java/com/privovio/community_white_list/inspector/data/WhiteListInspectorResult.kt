/*
 * These are the verdicts an inspector can return; NeedBindCellphone also tells the chain to
 * continue.
 */
package com.privovio.community_white_list.inspector.data

sealed class WhiteListInspectorResult {
    object CanTalk: WhiteListInspectorResult()
    object NeedBindCellphone: WhiteListInspectorResult()
    object NeedLoginOrRegister: WhiteListInspectorResult()
}
