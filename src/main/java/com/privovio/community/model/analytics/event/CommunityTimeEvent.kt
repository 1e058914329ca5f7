/*
 * Defines duration events for community pages, with one data class per page kind. Each event's
 * name is built from a page label and whether the user is pro. Each subclass overrides isPro and
 * passes it to Page, and formatEventName reads the Page property.
 */
package com.privovio.community.model.analytics.event

import com.privovio.analytics.user.model.event.UserEvent

sealed class CommunityTimeEvent: UserEvent() {
    sealed class Page(open val isPro:Boolean): CommunityTimeEvent() {
        data class Forum(override val isPro: Boolean): Page(isPro) {
            override val name: String
                get() = "ForumPage".formatEventName()
        }
        data class Streaming(override val isPro: Boolean): Page(isPro) {
            override val name: String
                get() = "StreamingPage".formatEventName()
        }
        data class Article(override val isPro: Boolean): Page(isPro) {
            override val name: String
                get() = "ArticlePage".formatEventName()
        }
        data class Course(override val isPro: Boolean): Page(isPro) {
            override val name: String
                get() = "CoursePage".formatEventName()
        }
        data class Photo(override val isPro: Boolean): Page(isPro) {
            override val name: String
                get() = "PhotoPage".formatEventName()
        }
        data class Media(override val isPro: Boolean): Page(isPro) {
            override val name: String
                get() = "MediaPage".formatEventName()
        }
        protected fun String.formatEventName(): String {
            // For example, "ForumPage" with isPro true gives "ForumPage_Duration_Pro".
            return "${this}_Duration_${isProToString(isPro)}"
        }

        /**
         * Gives the capitalized tier suffix, Pro or Free, unlike the lowercase values in
         * AccessType.
         */
        private fun isProToString(isPro: Boolean):String{
            return if(isPro) "Pro" else "Free"
        }
    }
}
