/*
 * Defines the analytics events fired from forum post screens as subclasses of a sealed UserEvent
 * type. Each subclass takes its fields in the constructor. In an init block it wraps them in
 * EventParam values and hands them to setParameters. It also overrides name with a fixed event
 * name. The companion holds the string values callers pass as tab and from.
 */
package com.privovio.publicfeature.feature.analytics.model.event.forum

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.publicfeature.feature.analytics.model.event.parameter.EventParam

/**
 * Because the class is sealed, every Post event is declared here, so a when over Post can be
 * exhaustive without an else branch.
 */
sealed class Post : UserEvent() {

    /**
     * [AddClicked]點擊Add按鈕, 跳轉至 編輯 文章/連結頁
     *
     * @property from 從哪一個頁面(stk_forum, club)
     */
    data class AddClicked(
        val from: String
    ) : Post() {
        /**
         * Constructor properties are assigned before init blocks run, so from already holds the
         * caller's value when it is wrapped here.
         */
        init {
            setParameters(
                EventParam.From(from)
            )
        }

        /**
         * A getter returning a literal yields the same name on every read, even one made during
         * UserEvent's constructor, before this subclass's own state exists.
         */
        override val name: String
            get() = "Post_Add_clicked"
    }

    /**
     * [EditClicked] 文章內容的Toolbar, 點擊編輯(Edit)按鈕
     *
     * @property tab 編輯點選是在那個Tab(TAG, TITLE, IMAGE)
     */
    data class EditClicked(
        val tab: String
    ) : Post() {
        init {
            setParameters(
                EventParam.Tab(tab)
            )
        }

        override val name: String
            get() = "Post_Edit_clicked"
    }

    /**
     * [BlockUserClicked] 文章內容的Toolbar, 點擊黑名單(Block user)按鈕, 開啟選單, 點擊Block user選單
     *
     * @property from 從哪一個頁面(stk_forum, club)
     */
    data class BlockUserClicked(
        val from: String,
        val articleId: String,
    ) : Post() {
        /**
         * articleId is sent next to from so the block can be tied to a specific post.
         */
        init {
            setParameters(
                EventParam.From(from),
                EventParam.ArticleId(articleId)
            )
        }

        override val name: String
            get() = "Post_BlockUser_clicked"
    }

    /**
     * [ReportClicked] 文章內容的Toolbar, 點擊檢舉(Report)按鈕, 開啟選單, 點擊Report選單
     *
     * @property from 從哪一個頁面(stk_forum, club)
     */
    data class ReportClicked(
        val from: String,
        val articleId: String,
    ) : Post() {
        init {
            setParameters(
                EventParam.From(from),
                EventParam.ArticleId(articleId)
            )
        }

        override val name: String
            get() = "Post_Report_clicked"
    }

    /**
     * [ReplyClicked] 文章內容的Toolbar, 點擊回文(Reply)按鈕
     *
     * @property from 從哪一個頁面(stk_forum, club)
     */
    data class ReplyClicked(
        val from: String,
        val articleId: String,
    ) : Post() {
        init {
            setParameters(
                EventParam.From(from),
                EventParam.ArticleId(articleId)
            )
        }

        override val name: String
            get() = "Post_Reply_clicked"
    }

    /**
     * [EngagementClicked] 文章內容的Footer, 點擊互動(評論/喜歡/分享)按鈕
     *
     * @property from 從哪一個頁面(stk_forum, club)
     * @property tab 點選是在那個Tab(comment:評論按鈕, like:喜歡按鈕, share:分享按鈕)
     */
    data class EngagementClicked(
        val from: String,
        val tab: String,
        val articleId: String,
    ) : Post() {
        /**
         * All three values are forwarded unchanged, with no check that tab is comment, like or
         * share.
         */
        init {
            setParameters(
                EventParam.From(from),
                EventParam.Tab(tab),
                EventParam.ArticleId(articleId)
            )
        }

        override val name: String
            get() = "Post_Engagement_clicked"
    }

    /**
     * [PublishClicked] 編輯/連結文章頁 - 點擊Publish按鈕
     *
     * @property from 從哪一個頁面(stk_forum, club)
     * @property title 標題(點文章的Title欄位標題會有幾個字,就記錄幾個字;如果點download則記錄download,點share()則記錄share(})
     * @property tag 標籤(有標記則記錄1,沒有標記則記錄0,如有多個標籤,則在1和0中間加一個"_"(如:1_1),下載/分享則不記錄)
     * @property image 圖片(有圖片則記錄1,沒有圖片則記錄0,如有多張圖片,則在1和0中間加一個"_"(如:1_1),下載/分享則不紀錄)
     */
    data class PublishClicked(
        val from: String,
        val title: String,
        val tag: String,
        val image: String,
    ) : Post() {
        /**
         * The four strings are passed through as given. Building an encoded value such as "1_0"
         * for two tags, the first one marked, is left to the caller.
         */
        init {
            setParameters(
                EventParam.From(from),
                EventParam.Title(title),
                EventParam.Tag(tag),
                EventParam.Image(image)
            )
        }

        override val name: String
            get() = "Post_Publish_clicked"
    }

    /**
     * These are plain String constants. No event class limits its parameters to them, so any
     * string is accepted and logged.
     */
    companion object {
        const val PARAM_TAB_TAG = "tag"
        const val PARAM_TAB_TITLE = "title"
        const val PARAM_TAB_IMAGE = "image"
        const val PARAM_TAB_COMMENT = "comment"
        const val PARAM_TAB_LIKE = "like"
        const val PARAM_TAB_SHARE = "share"

        const val PARAM_FROM_STK_FORUM = "stk_forum"
        const val PARAM_FROM_CLUB = "club"

        const val PARAM_TITLE_YES = "1"
        const val PARAM_TITLE_NO = "0"
    }
}
