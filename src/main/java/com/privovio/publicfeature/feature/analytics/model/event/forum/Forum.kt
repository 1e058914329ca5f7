/*
 * Defines the forum analytics events as a sealed hierarchy of UserEvent subclasses. Each leaf
 * fixes its event name and hands its typed parameters to setParameters while it is constructed, so
 * a caller only builds the leaf with the Param values it needs. Groups such as Interaction or
 * Article are sealed too, so a when over Forum or any group must cover every leaf before it
 * compiles. Param values pair a fixed key with a value and are Parcelable, so they can travel in
 * Android parcels.
 */
package com.privovio.publicfeature.feature.analytics.model.event.forum

import android.os.Parcel
import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

@Suppress("ClassName")
sealed class Forum : UserEvent() {

    /**
     * 進入網頁版
     */
    class PageViewed(
        val from: Param.From
    ) : Forum() {

        /**
         * Declared above the init block, so Kotlin has already set name by the time setParameters
         * runs in the init block below.
         */
        override val name = "FRM_Page_viewed"

        init {
            // The parameter objects are passed through unchanged, and the parameter order follows
            // the constructor order.
            setParameters(from)
        }
    }

    /**
     * 進入內頁 article id
     * leave內頁時間
     */
    class InnerPageEntered(
        val articleId: Param.ArticleId,
        val from: Param.From,
        val duration: Param.Duration
    ) : Forum() {

        /**
         * A single event carries the article id, where the page was entered from, and the
         * duration, rather than separate enter and leave events.
         */
        override val name = "FRM_PostInnerPage_entered"

        init {
            // The duration must be known when the event is built, so this event can only be
            // created once the stay time has been measured.
            setParameters(articleId, from, duration)
        }
    }

    /**
     * 文章互動
     */
    sealed class Interaction : Forum() {
        class ThumbUp(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Interaction() {

            override val name = "FRM_Thumb"

            init {
                setParameters(articleId, from)
            }
        }

        class Bookmark(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Interaction() {

            override val name = "FRM_Post_collected"

            init {
                setParameters(articleId, from)
            }
        }

        class Share(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Interaction() {

            /**
             * Unlike its siblings, this name is a Chinese phrase rather than an FRM_ code, and it
             * is passed on as written.
             */
            override val name = "點擊分享文章"

            init {
                setParameters(articleId, from)
            }
        }
    }

    /**
     *  發問/回答內容
     */
    sealed class Question : Forum() {
        class Post(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Question() {

            override val name = "FRM_QuestionPost_sent"

            init {
                setParameters(articleId, from)
            }
        }

        class Answer(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Question() {

            override val name = "FRM_QuestionPost_reply"

            init {
                setParameters(articleId, from)
            }
        }

        class UnlockAnswer(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Question() {

            override val name = "FRM_QuestionPost_unlocked"

            init {
                setParameters(articleId, from)
            }
        }
    }

    /**
     * nest comment
     */
    sealed class NestComment : Forum() {
        class Check(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : NestComment() {

            override val name = "FRM_Nestcomment_Check"

            init {
                setParameters(articleId, from)
            }
        }
    }

    /**
     * 貼文內容
     */
    sealed class Article : Forum() {

        class Post(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Article() {

            override val name = "FRM_ArticlePost_sent"

            init {
                setParameters(articleId, from)
            }
        }

        class Reply(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Article() {

            override val name = "FRM_Post_replied"

            init {
                setParameters(articleId, from)
            }
        }

        class Show(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Article() {

            override val name = "FRM_Article_showed"

            init {
                setParameters(articleId, from)
            }
        }
    }

    /**
     * 投票
     */
    sealed class Vote : Forum() {
        /**
         * The leaf has the same simple name as its sealed parent. The supertype is written as
         * Forum.Vote so that it clearly names the parent group and not this class.
         */
        class Vote(
            val articleId: Param.ArticleId,
            val from: Param.From
        ) : Forum.Vote() {

            override val name = "FRM_Poll"

            init {
                setParameters(articleId, from)
            }
        }
    }

    /**
     * 推薦看板
     */
    sealed class RecommendBoard : Forum() {
        class FirstScroll(
            val from: Param.RecommendBoardFrom
        ) : RecommendBoard() {

            /**
             * All three recommend-board events take a RecommendBoardFrom, so their from value is
             * limited to that group's two objects.
             */
            override val name = "FRM_rcmboard_scroll"

            init {
                setParameters(from)
            }
        }

        class EndMore(
            val from: Param.RecommendBoardFrom
        ) : RecommendBoard() {

            override val name = "FRM_rcmboard_end"

            init {
                setParameters(from)
            }
        }

        class TitleMore(
            val from: Param.RecommendBoardFrom
        ) : RecommendBoard() {

            override val name = "FRM_rcmboard_more"

            init {
                setParameters(from)
            }
        }
    }

    /**
     * 错误訊息
     */
    sealed class ErrorDialog : Forum() {

        /**
         * 出現錯誤訊息
         */
        class DialogShowed(
            val from: Param.ErrorDialogFrom
        ) : ErrorDialog() {

            /**
             * Takes an ErrorDialogFrom, so the source can only be ask, comment or reply.
             */
            override val name = "FRM_GetPermit_appeared"

            init {
                setParameters(from)
            }
        }

        /**
         * 錯誤訊息按下去綁定手機(個人資料)
         */
        class BindingCellphoneClicked(
            val from: Param.ErrorDialogFrom
        ) : ErrorDialog() {

            override val name = "FRM_GetPermit_clicked"

            init {
                setParameters(from)
            }
        }
    }

    sealed class Param : UserEvent.Parameter, Parcelable {

        @Parcelize
        data class ArticleId(override val value: Long) : Param() {
            /**
             * The value is a Long, while every other parameter in this file holds a String.
             */
            override val key: String = "articleId"
        }

        @Parcelize
        data class From(override val value: String) : Param() {
            override val key: String = "from"
        }

        @Parcelize
        data class Duration(override val value: String) : Param() {
            /**
             * The duration is held as a String, so the caller chooses its unit and format before
             * building InnerPageEntered.
             */
            override val key: String = "article_duration"
        }

        sealed class ErrorDialogFrom : Param() {
            /**
             * The key is "From" with a capital F, a different string from the "from" key used by
             * From and RecommendBoardFrom.
             */
            override val key: String = "From"

            /**
             * 問
             */
            @Parcelize
            object Ask : ErrorDialogFrom() {
                /**
                 * Each source is an object, so there is only one instance per source. Parcelize
                 * handles objects by giving back that same instance when it reads one from a
                 * parcel.
                 */
                override val value: String = "ask"
            }

            /**
             * 留言
             */
            @Parcelize
            object Comment : ErrorDialogFrom() {
                override val value: String = "comment"
            }

            @Parcelize
            object Reply : ErrorDialogFrom() {
                override val value: String = "reply"
            }
        }

        sealed class RecommendBoardFrom : Param() {
            /**
             * Shares the "from" key with From, so the event stores a board source under the same
             * key name as a free-form source string.
             */
            override val key: String = "from"

            @Parcelize
            object TaiwanIndex : RecommendBoardFrom() {
                /**
                 * The values are fixed Chinese labels that are sent exactly as written here.
                 */
                override val value: String = "台灣指數"
            }

            @Parcelize
            object Stock : RecommendBoardFrom() {
                override val value: String = "個股討論"
            }
        }
    }
}
