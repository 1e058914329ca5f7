/*
 * Lists the article sort choices, each tied to a string resource for its label, and offers either
 * every choice or every choice except Recommend.
 */
package com.privovio.publicfeature.feature.forumv2.model.sort

import androidx.compose.runtime.Stable
import com.privovio.publicfeature.feature.forumv2.R

/**
 * 提供給使用者排序各文章的方式
 * @param[textResId] 排序選項顯示文字的字串資源ID
 */
@Stable
enum class ForumSortOptionV2(val textResId: Int) {
    Recommend(R.string.forum_v2_sort_recommend),
    Latest(R.string.forum_v2_sort_latest),
    Popular(R.string.forum_v2_sort_popular);

    companion object {
        fun getWithoutRecommend(): List<ForumSortOptionV2> =
            listOf(
                Latest,
                Popular,
            )

        /**
         * Follows declaration order, so the result is Recommend, Latest, Popular.
         */
        fun getAll(): List<ForumSortOptionV2> = entries.toList()
    }
}
