/*
 * Defines the community feature's analytics events as a sealed tree under UserEvent, grouped by
 * screen: writing, video, writing detail, community tabs, post pages with their reply pages, and
 * the new-post page. Each leaf supplies its event name by overriding name, and most leaves also
 * pass key-value string pairs to the inherited setParameters from an init block, so the parameters
 * are filled in as soon as the instance is built. Numeric ids and error codes are turned into text
 * before they are stored, while AccessType and PageFrom contribute their value property. Callers
 * only build the leaf they need with its values; no member here reads the parameters back.
 */
package com.privovio.community.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent
import com.privovio.community.model.analytics.AccessType
import com.privovio.community.model.analytics.parameter.PageFrom

/**
 * 社群feature Tracker
 *
 * 子類別皆為不能繼承有限狀態類別(sealed)
 *
 * 每個子類別訂義參數名稱可參考[com.privovio.analytics.user.model.event.UserEvent.setParameters]
 */
sealed class CommunityEvent : UserEvent() {


    /**
     * 文章相關track
     */
    sealed class Writing : CommunityEvent() {

        /**
         * 觀看收費文章
         * @property accessType 訪問類型 新聞 / 文章
         * @property id 文章流水號
         */
        data class LookArticlePaid(val accessType: AccessType, val id: Long) : Writing() {
            /**
             * Parameters are set while the instance is being constructed: "access" takes
             * accessType.value and "id" takes the serial number as text, so an id of 1024L is
             * stored as "1024".
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            /**
             * Because name is declared in the class body, the generated equals, hashCode and
             * toString use only accessType and id. The paid and free article events set the same
             * keys and are told apart only by this name.
             */
            override val name: String = "LookArticlePaid"
        }

        /**
         * 觀看免費文章
         * @property accessType 訪問類型 新聞 / 文章
         * @property id 文章流水號
         */
        data class LookArticleFree(val accessType: AccessType, val id: Long) : Writing() {

            /**
             * Same keys and conversion as LookArticlePaid, so a consumer can read paid and free
             * views the same way.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            override val name: String = "LookArticleFree"
        }
    }


    /**
     * 影音相關track
     */
    sealed class Video : CommunityEvent() {

        /**
         * 觀看收費影片
         * @property accessType 訪問類型 媒體
         * @property id 文章流水號
         */
        data class WatchMediaPaid(val accessType: AccessType, val id: Long) : Video() {
            /**
             * Video events reuse the "access" and "id" keys of the article events, so both
             * families can be read with one set of keys.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            override val name: String = "WatchMediaPaid"
        }

        /**
         * 觀看免費影片
         * @property accessType 訪問類型 媒體
         * @property id 文章流水號
         */
        data class WatchMediaFree(val accessType: AccessType, val id: Long) : Video() {

            /**
             * Mirrors WatchMediaPaid; only the event name below differs.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "id" to id.toString()
                )
            }

            override val name: String = "WatchMediaFree"
        }
    }

    /**
     * 文章內頁訊息相關track
     */
    sealed class WritingDetail : CommunityEvent() {

        /**
         * Declared once on the sealed parent, so all three objects below report "readarticle" and
         * are distinguished only by their "action" parameter.
         */
        override val name: String = "readarticle"

        /**
         * 點擊頭像進入私訊聊天頁
         */
        object MessageIcon : WritingDetail() {
            /**
             * Being an object, this is a single shared instance; its init block runs once, when
             * the object is first used, so the "action" pair is set only once.
             */
            init {
                setParameters(
                    "action" to "messageicon"
                )
            }
        }

        /**
         * 點擊箭頭進入私訊聊天室列表
         */
        object MessageType : WritingDetail() {
            /**
             * Sets "action" to "messagetype" on the shared "readarticle" name.
             */
            init {
                setParameters(
                    "action" to "messagetype"
                )
            }
        }

        /**
         * 透過文章訂閱作者後發送訊息
         */
        object SendMessage : WritingDetail() {
            /**
             * Sets "action" to "sendmessage" on the shared "readarticle" name.
             */
            init {
                setParameters(
                    "action" to "sendmessage"
                )
            }
        }
    }

    /**
     * 社群頁track
     */
    sealed class Tab : CommunityEvent() {
        /**
         * 格式化EventName後面加上Tab
         */
        protected fun String.formatEventName(): String {
            // Appends the suffix to the receiver, so "Forum" becomes "ForumTab"; being protected,
            // it can only be called from Tab and its subclasses.
            return "${this}Tab"
        }

        /** 貼文 */
        class Forum : Tab() {
            /**
             * Tab events set no parameters; the name alone tells which tab was shown. This class
             * is Tab.Forum, separate from CommunityEvent.Forum below, so references need the
             * qualifying parent.
             */
            override val name: String = "Forum".formatEventName()
        }

        /** 文章 */
        class Article : Tab() {
            override val name: String = "Article".formatEventName()
        }

        /** 課程 */
        class Course : Tab() {
            override val name: String = "Course".formatEventName()
        }

        /** 媒體 */
        class Media : Tab() {
            override val name: String = "Media".formatEventName()
        }

        /** 相簿 */
        class Photo : Tab() {
            override val name: String = "Photo".formatEventName()
        }
    }

    /**
     * 貼文內頁track
     */
    sealed class Forum : CommunityEvent() {

        /**
         * 點擊其他功能圖示
         * @property accessType 訪問類型 新聞 / 文章
         * @property articleId 文章流水號
         * @property from 來源
         */
        data class ClickMoreOption(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {
            /**
             * Only "access" and "from" are set here; articleId is kept as a property and takes
             * part in equals, hashCode and toString but is not among the parameters.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value
                )
            }

            /**
             * The reported name is "ClickMoreFunc", which differs from the class name, so match
             * reports against this string.
             */
            override val name: String = "ClickMoreFunc"
        }

        /**
         * 分享貼文
         * @property accessType 訪問類型 新聞 / 文章
         * @property articleId 文章流水號
         * @property from 來源
         */
        data class SharePost(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {
            /**
             * Share, like and bookmark set the same three keys in the same order: access, from,
             * and articleId as text.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value,
                    "articleId" to articleId.toString()
                )
            }

            override val name: String = "SharePost"
        }

        /**
         * 對貼文按讚
         * @property accessType 訪問類型 新聞 / 文章
         * @property articleId 文章流水號
         * @property from 來源
         */
        data class LikePost(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {
            /**
             * Same keys as SharePost; only the event name differs.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value,
                    "articleId" to articleId.toString()
                )
            }

            override val name: String = "LikePost"
        }

        /**
         * 收藏貼文
         * @property accessType 訪問類型 新聞 / 文章
         * @property articleId 文章流水號
         * @property from 來源
         */
        data class BookmarkPost(
            val accessType: AccessType,
            val articleId: Long,
            val from: PageFrom
        ) : Forum() {
            /**
             * Same keys as SharePost; only the event name differs.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value,
                    "articleId" to articleId.toString()
                )
            }

            override val name: String = "BookmarkPost"
        }

        /**
         * 檢舉貼文
         * @property accessType 訪問類型 新聞 / 文章
         * @property from 來源
         */
        data class ImpeachPost(
            val accessType: AccessType,
            val from: PageFrom
        ) : Forum() {
            /**
             * Report and delete events hold no article id and set only access and from.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value
                )
            }

            override val name: String = "ImpeachPost"
        }


        /**
         * 刪除貼文
         * @property accessType 訪問類型 新聞 / 文章
         * @property from 來源
         */
        data class DeletePost(
            val accessType: AccessType,
            val from: PageFrom,
        ) : Forum() {
            init {
                setParameters(
                    "access" to accessType.value,
                    "from" to from.value
                )
            }

            override val name: String = "DeletePost"
        }

        /**
         * 點擊發表新貼文入口
         * @property accessType 訪問類型 新聞 / 文章
         */
        data class ClickToNewPost(
            val accessType: AccessType
        ) : Forum() {
            /**
             * Sets only the access key, since this event holds nothing else.
             */
            init {
                setParameters(
                    "access" to accessType.value
                )
            }

            override val name: String = "ClickToNewPost"
        }

        /**
         * 由留言頁回貼文內頁
         * @property accessType 訪問類型 新聞 / 文章
         * @property articleId 文章流水號
         */
        data class ClickToPostDetail(
            val accessType: AccessType,
            val articleId: Long
        ) : Forum() {
            /**
             * The id goes under "articleId" here, while LikeReply below sends the same kind of id
             * under "id".
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "articleId" to articleId.toString()
                )
            }

            override val name: String = "ClickToPostDetail"
        }


        /**
         * 留言頁track
         */
        sealed class Detail : Forum() {

            /**
             * 留言回覆準備發送
             * @property accessType 訪問類型 新聞 / 文章
             * @property articleId 文章流水號
             */
            data class ReplyArticle(
                val accessType: AccessType,
                val articleId: Long
            ) : Detail() {
                /**
                 * The id is stored under "articleId", as in the Forum events above.
                 */
                init {
                    setParameters(
                        "access" to accessType.value,
                        "articleId" to articleId.toString()
                    )
                }

                /**
                 * Reported as "ReplyMessage" rather than the class name.
                 */
                override val name: String = "ReplyMessage"
            }

            /**
             * 留言回覆發送成功
             * @property accessType 訪問類型 新聞 / 文章
             */
            data class ReplySuccess(
                val accessType: AccessType
            ) : Detail() {
                /**
                 * Only the access key is set; a successful reply carries no id or reason.
                 */
                init {
                    setParameters(
                        "access" to accessType.value,
                    )
                }

                override val name: String = "ReplySuccess"
            }

            /**
             * 留言回覆發送失敗
             * @property accessType 訪問類型 新聞 / 文章
             * @property code 錯誤代碼
             * @property message 錯誤訊息
             */
            data class ReplyFail(
                val accessType: AccessType,
                val code: Int,
                val message: String
            ) : Detail() {
                /**
                 * The reason joins code and message with an underscore, so code 500 with message
                 * "timeout" becomes "500_timeout"; an empty message leaves a trailing underscore,
                 * as in "500_".
                 */
                init {
                    setParameters(
                        "access" to accessType.value,
                        "reason" to "${code}_$message"
                    )
                }

                override val name: String = "ReplyFail"
            }

            /**
             * 對留言按掉愛心
             * @property accessType 訪問類型 新聞 / 文章
             * @property articleId 文章流水號
             */
            data class LikeReply(
                val accessType: AccessType,
                val articleId: Long
            ) : Detail() {
                /**
                 * The article id is sent under the key "id", not "articleId" as in the other Forum
                 * events.
                 */
                init {
                    setParameters(
                        "access" to accessType.value,
                        "id" to articleId.toString()
                    )
                }

                override val name: String = "LikeReply"
            }
        }
    }

    /**
     * 新貼文頁
     */
    sealed class NewPost : CommunityEvent() {

        /**
         * 新貼文發佈
         * @property accessType 訪問類型 新聞 / 文章
         * @property channelId 文章所屬群組
         */
        data class NewPostSuccess(
            val accessType: AccessType,
            val channelId: Long
        ) : NewPost() {
            /**
             * channelId is stored as text under the key "sender", so channel 7 becomes "7"; all
             * three NewPost events use this key for the group.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "sender" to channelId.toString()
                )
            }

            override val name: String = "NewPostSuccess"
        }

        /**
         * 新貼文因各種原因導致發佈失敗
         * @property accessType 訪問類型 新聞 / 文章
         * @property channelId 文章所屬群組
         * @property code 錯誤代碼
         * @property message 錯誤訊息
         */
        data class NewPostFail(
            val accessType: AccessType,
            val channelId: Long,
            val code: Int,
            val message: String
        ) : NewPost() {
            /**
             * Carries the group under "sender" plus the same code_message reason format as
             * ReplyFail, so code 403 with message "denied" gives "403_denied".
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "sender" to channelId.toString(),
                    "reason" to "${code}_$message"
                )
            }

            override val name: String = "NewPostFail"
        }

        /**
         * 新貼文取消
         * @property accessType 訪問類型 新聞 / 文章
         * @property channelId 文章所屬群組
         */
        data class NewPostCancel(
            val accessType: AccessType,
            val channelId: Long
        ) : NewPost() {
            /**
             * Sets the same keys as NewPostSuccess, so success and cancel differ only by the event
             * name.
             */
            init {
                setParameters(
                    "access" to accessType.value,
                    "sender" to channelId.toString()
                )
            }

            override val name: String = "NewPostCancel"
        }
    }
}
