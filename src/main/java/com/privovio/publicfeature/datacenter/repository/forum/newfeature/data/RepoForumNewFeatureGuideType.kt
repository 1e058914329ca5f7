/*
 * Guide kinds keyed by string codes, which the repository saves to remember which guides were
 * shown.
 */
package com.privovio.publicfeature.datacenter.repository.forum.newfeature.data

sealed class RepoForumNewFeatureGuideType(val code: String) {
    /**
     * 發表文章，帶標題新功能提示
     * */
    object PostWithTitle : RepoForumNewFeatureGuideType("1")

    /**
     * 提問規則新功能提示
     * */
    object QuestionRules : RepoForumNewFeatureGuideType("2")

}
