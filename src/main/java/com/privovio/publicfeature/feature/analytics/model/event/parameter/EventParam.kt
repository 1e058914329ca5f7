package com.privovio.publicfeature.feature.analytics.model.event.parameter

import android.os.Parcelable
import com.privovio.analytics.user.model.event.UserEvent
import kotlinx.parcelize.Parcelize

/**
 * Analysis event parameter.
 */
sealed class EventParam: UserEvent.Parameter, Parcelable {

    /**
     * Ab group.
     * @property value Ab group.
     */
    @Parcelize
    data class AbGroup(override val value: String) : EventParam() {

        /**
         * Each subclass returns a fixed key that does not depend on value. Instances of the same
         * class always share a key and differ only in value.
         */
        override val key: String get() {
            // This key is camelCase while others, such as "content_id", are snake_case. The string
            // is returned exactly as written, so changing its case produces a different key.
            return "abGroup"
        }

    }

    /**
     * Ab test name.
     * @property value Ab test name.
     */
    @Parcelize
    data class AbTestName(override val value: String) : EventParam() {

        override val key: String get() {
            // This key is camelCase, like "abGroup", so the two A/B parameters share one spelling
            // style.
            return "abTestName"
        }

    }

    /**
     * Action.
     * @property value Action value.
     */
    @Parcelize
    data class Action(override val value: String) : EventParam() {

        override val key: String get() {
            return "action"
        }
    }

    /**
     * Article id.
     * @property value Id value.
     */
    @Parcelize
    data class ArticleId(override val value: String) : EventParam() {

        override val key: String get() {
            // "articleId" and "content_id" are two separate keys, not alternate spellings of one
            // key.
            return "articleId"
        }

    }

    /**
     * Button description.
     * @property value Button description.
     */
    @Parcelize
    data class Button(override val value: String) : EventParam() {

        override val key: String get() {
            return "button"
        }

    }

    /**
     * By.
     * @property value By.
     */
    @Parcelize
    data class By(override val value: String) : EventParam() {

        override val key: String get() {
            return "by"
        }

    }

    /**
     * Commodity (the plan type that was tapped).
     * @property value Commodity.
     */
    @Parcelize
    data class Commodity(override val value: String) : EventParam() {

        override val key: String get() {
            return "commodity"
        }

    }

    /**
     * Content.
     * @property value Content.
     */
    @Parcelize
    data class Content(override val value: String) : EventParam() {

        override val key: String get() {
            return "content"
        }

    }

    /**
     * Content id.
     * @property value Content id.
     */
    @Parcelize
    data class ContentId(override val value: String) : EventParam() {

        override val key: String get() {
            // This key is snake_case, so this type reports "content_id" and never "contentId".
            return "content_id"
        }

    }

    /**
     * Content type.
     * @property value Content type.
     */
    @Parcelize
    data class ContentType(override val value: String) : EventParam() {

        override val key: String get() {
            return "content_type"
        }

    }

    /**
     * Count.
     * @property value Count.
     */
    @Parcelize
    data class Count(override val value: String) : EventParam() {

        override val key: String get() {
            // The count is held as a String, so callers must format the number themselves; for
            // example, 3 is passed as "3".
            return "count"
        }

    }

    /**
     * For.
     * @property value For.
     */
    @Parcelize
    data class For(override val value: String) : EventParam() {

        override val key: String get() {
            return "for"
        }

    }

    /**
     * From.
     * @property value From.
     */
    @Parcelize
    data class From(override val value: String) : EventParam() {

        override val key: String get() {
            return "from"
        }

    }

    /**
     * From page.
     * @property value From page.
     */
    @Parcelize
    data class FromPage(override val value: String) : EventParam() {

        override val key: String get() {
            return "from_page"
        }

    }

    /**
     * Hit count.
     * @property value Hit count.
     */
    @Parcelize
    data class HitCount(override val value: String) : EventParam() {

        override val key: String get() {
            // This key is separate from Count's "count", and both types carry their number as a
            // String.
            return "hit_count"
        }

    }

    /**
     * Icon type.
     * @property value Icon type.
     */
    @Parcelize
    data class IconType(override val value: String) : EventParam() {

        override val key: String get() {
            return "icon_type"
        }

    }

    /**
     * ID.
     * @property value ID.
     */
    @Parcelize
    data class Id(override val value: String) : EventParam() {

        override val key: String get() {
            // "id" is a separate key from "articleId", "content_id", "stock_id" and "video_id". A
            // value sent under one of these is not reported under the others.
            return "id"
        }

    }

    /**
     * Image.
     * @property value Image.
     */
    @Parcelize
    data class Image(override val value: String) : EventParam() {

        override val key: String get() {
            return "image"
        }

    }

    /**
     * Message.
     * @property value Message.
     */
    @Parcelize
    data class Message(override val value: String) : EventParam() {

        override val key: String get() {
            return "message"
        }

    }

    /**
     * Order.
     * @property value Order.
     */
    @Parcelize
    data class Order(override val value: String) : EventParam() {

        override val key: String get() {
            return "order"
        }

    }

    /**
     * Page.
     * @property value Page.
     */
    @Parcelize
    data class Page(override val value: String) : EventParam() {

        override val key: String get() {
            return "page"
        }

    }

    /**
     * Status.
     * @property value Status.
     */
    @Parcelize
    data class Status(override val value: String) : EventParam() {

        override val key: String get() {
            return "status"
        }

    }

    /**
     * Stock id.
     * @property value Stock id.
     */
    @Parcelize
    data class StockId(override val value: String) : EventParam() {

        override val key: String get() {
            return "stock_id"
        }

    }

    /**
     * Tab.
     * @property value Tab.
     */
    @Parcelize
    data class Tab(override val value: String) : EventParam() {

        override val key: String get() {
            return "tab"
        }

    }

    /**
     * Tag.
     * @property value Tag.
     */
    @Parcelize
    data class Tag(override val value: String) : EventParam() {

        override val key: String get() {
            return "tag"
        }

    }

    /**
     * Title.
     * @property value Title.
     */
    @Parcelize
    data class Title(override val value: String) : EventParam() {

        override val key: String get() {
            return "title"
        }

    }

    /**
     * To.
     * @property value To.
     */
    @Parcelize
    data class To(override val value: String) : EventParam() {

        override val key: String get() {
            return "to"
        }

    }


    /**
     * Type.
     * @property value Type.
     */

    @Parcelize
    data class Type(override val value: String) : EventParam() {

        override val key: String get() {
            return "type"
        }

    }

    /**
     * Video id.
     * @property value Video id.
     */
    @Parcelize
    data class VideoId(override val value: String) : EventParam() {

        override val key: String get() {
            // Data class equality and hashCode use only value, so two VideoId instances with the
            // same string are equal. Two instances of different subclasses are never equal, even
            // with the same value.
            return "video_id"
        }
    }

}
