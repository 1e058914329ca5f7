/*
 * Defines the post page's analytics events as a closed set of UserEvent subclasses, each returning
 * a fixed literal from its name getter. Events that carry data pass Param objects to setParameters
 * from an init block, so parameters are attached at construction: per instance for classes, and
 * once at first access for objects. Param values are key/value pairs that also implement
 * Parcelable by hand, writing to and rebuilding from a Parcel.
 */
package com.privovio.publicfeature.feature.analytics.model.event.forum

import android.os.Parcel
import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent

/**
 * 文章Page分析事件
 */
sealed class ForumPost : UserEvent() {

    /**
     * 進入文章頁
     */
    class PageEntered(val from: Param.EnterFrom) : ForumPost() {
        /**
         * The getter has no backing field, so every read returns the same literal, whatever from
         * holds.
         */
        override val name: String
            get() = "PST_Page_entered"

        /**
         * Runs after the constructor property is set, so each PageEntered instance hands its from
         * value to setParameters once, at creation.
         */
        init {
            setParameters(from)
        }
    }

    /**
     * 點擊新增照片
     */
    object AddImageClicked : ForumPost() {
        override val name: String
            get() = "PST_GenPic_newed"
    }

    /**
     * 點擊新增股票標籤
     */
    object AddStockTagClicked : ForumPost() {
        override val name: String
            get() = "PST_GenStckTag_newed"
    }

    /**
     * 新增股票標籤
     */
    class StockTagAdded(val stockId: Param.StockId) : ForumPost() {
        override val name: String
            get() = "PST_GenStckTag_added"

        init {
            setParameters(stockId)
        }
    }

    /**
     * 點擊新增影片
     */
    object AddVideoClicked : ForumPost() {
        override val name: String
            get() = "PST_GenVid_newed"
    }

    /**
     * 輸入網址
     */
    object VideoAdded : ForumPost() {
        override val name: String
            get() = "PST_GenVidAddress_entered"
    }

    /**
     * 以貼上方式輸入網址
     */
    object VideoLinkPasted : ForumPost() {
        override val name: String
            get() = "PST_GenVidAddress_pasted"
    }

    /**
     * 格式錯誤
     */
    object VideoFormatError : ForumPost() {
        override val name: String
            get() = "PST_GenVidAddress_failed"

        /**
         * An object's init runs once, on first access, so this event always carries
         * ErrorReason.WrongFormat.
         */
        init {
            setParameters(Param.ErrorReason.WrongFormat)
        }
    }

    /**
     * 刪除影片
     */
    object VideoDeleted : ForumPost() {
        override val name: String
            get() = "PST_GenVid_deleted"
    }

    /**
     * 點擊發文
     */
    class PostArticleClicked(val from: Param.EnterFrom) : ForumPost() {
        override val name: String
            get() = "PST_GenArticle_posted"

        /**
         * A PostArticleClicked built with Forum and one built with Personal share the event name
         * and differ only in the from parameter.
         */
        init {
            setParameters(from)
        }
    }

    /**
     * Every parameter supplies a key and a value for UserEvent.Parameter; each subclass writes its
     * own writeToParcel and Creator.
     */
    sealed class Param : UserEvent.Parameter, Parcelable {

        /**
         * Because this is a data class, two StockId values with the same id string are equal and
         * hash alike.
         */
        data class StockId(
            override val value: String
        ) : Param(), Parcelable {
            override val key: String
                get() = "stockID"

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Only value is written, so createFromParcel must read exactly one string back.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(value)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StockId> = Creator()
            }

            class Creator : Parcelable.Creator<StockId> {
                override fun createFromParcel(parcel: Parcel): StockId {
                    // value is a non-null String, so the written string is never null; !! relies
                    // on that and throws on a parcel holding null here.
                    return StockId(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StockId?> {
                    return arrayOfNulls(size)
                }
            }
        }

        sealed class EnterFrom : Param(), Parcelable {
            override val key: String
                get() = "from"

            /**
             * 個資
             */
            object Personal : EnterFrom() {
                override val value: String
                    get() = "USR"

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * A singleton has no state to save, so one int is written as a marker whose value
                 * is never checked.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Personal> = Creator()

                class Creator : Parcelable.Creator<Personal> {
                    override fun createFromParcel(parcel: Parcel): Personal {
                        // The marker is read and dropped so the read position matches what
                        // writeToParcel wrote; returning the object keeps one instance, so
                        // identity checks still hold after unparceling.
                        parcel.readInt()
                        return Personal
                    }

                    override fun newArray(size: Int): Array<Personal?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            object Forum : EnterFrom() {
                override val value: String
                    get() = "FRM"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Forum> = Creator()

                class Creator : Parcelable.Creator<Forum> {
                    override fun createFromParcel(parcel: Parcel): Forum {
                        parcel.readInt()
                        return Forum
                    }

                    override fun newArray(size: Int): Array<Forum?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * WrongFormat reports under this key and is attached by VideoFormatError.
         */
        sealed class ErrorReason : Param(), Parcelable {
            override val key: String
                get() = "reason"

            object WrongFormat : ErrorReason() {
                override val value: String
                    get() = "wrongFormat"

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                @JvmField
                val CREATOR: Parcelable.Creator<WrongFormat> = Creator()

                class Creator : Parcelable.Creator<WrongFormat> {
                    override fun createFromParcel(parcel: Parcel): WrongFormat {
                        parcel.readInt()
                        return WrongFormat
                    }

                    override fun newArray(size: Int): Array<WrongFormat?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
