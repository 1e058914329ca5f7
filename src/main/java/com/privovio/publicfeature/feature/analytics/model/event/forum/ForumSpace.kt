/*
 * Defines two parameterless post-button events as singletons of a closed UserEvent hierarchy, each
 * reporting only a fixed name.
 */
package com.privovio.publicfeature.feature.analytics.model.event.forum

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 個股空間分析事件
 */
sealed class ForumSpace : UserEvent() {

    /**
     * 點擊發文
     */
    object PostArticleClicked : ForumSpace() {
        override val name: String
            get() = "Club_Postbtn_clicked"
    }

    /**
     * 未登入/導引登入 點擊發文
     */
    object RedirectPostArticleClicked : ForumSpace() {
        override val name: String
            get() = "Club_Postart_clicked"
    }

}
