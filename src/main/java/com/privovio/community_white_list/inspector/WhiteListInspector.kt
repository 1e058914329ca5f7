/*
 * Asks the repository whether its white list allows talking, without reading the passed data; a
 * yes lets the user talk, and anything else defers down the chain.
 */
package com.privovio.community_white_list.inspector

import com.privovio.community_white_list.data.WhitListData
import com.privovio.community_white_list.datasource.ArticleWhiteListRepository
import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

class WhiteListInspector(
    private val articleWhiteListRepository: ArticleWhiteListRepository
): Inspector() {

    override suspend fun check(data: WhitListData): WhiteListInspectorResult {
        // A null from getOrNull counts as false, so a missing answer defers to the next inspector.
        val whiteCheckResult = articleWhiteListRepository.checkArticleWhiteList().getOrNull() ?: false
        return if (whiteCheckResult) {
            WhiteListInspectorResult.CanTalk
        } else {
            WhiteListInspectorResult.NeedBindCellphone
        }
    }
}
