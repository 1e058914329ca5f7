/*
 * Holds two composable lambdas that each call SearchForumArticleAuthorRow with a fixed
 * SearchForumAuthor. Each lambda reads taiwanTime.timeInMillis when it runs, not when the object
 * loads, so every composition gets the creation time of that moment.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.common

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumAuthor
import com.privovio.publicfeature.utils.android.extension.taiwanTime

// Sample author rows built from fixed data and the current Taiwan time.
@Suppress("ClassName")
internal object ComposableSingletonsSearchForumArticleAuthorRowKt {

    /**
     * Level 16 author with hasInvestmentLabel and vip both false, canChat true and an empty
     * imageUrl.
     */
    internal val `lambda$-983088390`: @Composable () -> Unit = {
        SearchForumArticleAuthorRow(
            author = SearchForumAuthor(
                id = 1,
                memberId = 1,
                userName = "Northwind 研究報告",
                imageUrl = "",
                level = 16,
                hasInvestmentLabel = false,
                vip = false,
                canChat = true
            ),
            createTime = taiwanTime.timeInMillis
        )
    }

    /**
     * Same id and memberId as the first sample but level 20 with hasInvestmentLabel and vip both
     * true, so the row can be checked with both flags set.
     */
    internal val `lambda$-2126072002`: @Composable () -> Unit = {
        SearchForumArticleAuthorRow(
            author = SearchForumAuthor(
                id = 1,
                memberId = 1,
                userName = "投資達人",
                imageUrl = "",
                level = 20,
                hasInvestmentLabel = true,
                vip = true,
                canChat = true
            ),
            createTime = taiwanTime.timeInMillis
        )
    }
}
