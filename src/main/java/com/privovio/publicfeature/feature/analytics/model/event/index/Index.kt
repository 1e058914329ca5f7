/*
 * Defines the analytics events for the index screen, split into two sealed branches: breaking-news
 * show and click, and views of single international market quotes. Each event is a singleton whose
 * only behaviour is returning a fixed name string, so callers pass the object itself instead of
 * building one. The sealed nesting lets a `when` over Index, BreakingNews or InternationalMarket
 * be checked for exhaustiveness.
 */
package com.privovio.publicfeature.feature.analytics.model.event.index

import com.privovio.analytics.user.model.event.UserEvent

/**
 * 大盤
 */
sealed class Index : UserEvent() {
    /**
     * 即時新聞
     */
    sealed class BreakingNews: Index() {
        /**
         * 即時新聞-顯示
         */
        data object NewsShowed: BreakingNews() {
            /**
             * The getter returns the same constant on every read; news events use the "IDX_"
             * prefix, while international events share "IdxIntindex#".
             */
            override val name: String get() = "IDX_News_showed"
        }

        /**
         * 即時新聞-點擊
         */
        data object NewsClicked: BreakingNews() {
            override val name: String get() = "IDX_News_clicked"
        }
    }

    /**
     * 國際指數
     */
    sealed class InternationalMarket : Index() {

        /**
         * 道瓊工業指數
         */
        object MYMF1Viewed: InternationalMarket() {
            /**
             * These are plain objects, not data objects, so toString gives the default
             * class-name-and-hash form; name alone carries the event identity, in the pattern
             * "IdxIntindex#<code>Realtime_viewed".
             */
            override val name: String get() = "IdxIntindex#MYMF1Realtime_viewed"
        }

        /**
         * 那斯達克 100 期貨
         */
        object MNQF1Viewed: InternationalMarket() {
            override val name: String get() = "IdxIntindex#MNQF1Realtime_viewed"
        }

        /**
         * 德國 DAX 指數
         */
        object GDAXIViewed: InternationalMarket() {
            override val name: String get() = "IdxIntindex#GDAXIRealtime_viewed"
        }

        /**
         * 法國 CAC 指數
         */
        object FCHIViewed: InternationalMarket() {
            override val name: String get() = "IdxIntindex#FCHIRealtime_viewed"
        }

        /**
         * 恆生指數
         */
        object HSIViewed: InternationalMarket() {
            override val name: String get() = "IdxIntindex#HSIRealtime_viewed"
        }

        /**
         * 深証成指期貨
         */
        object SZSC1Viewed: InternationalMarket() {
            override val name: String get() = "IdxIntindex#SZSC1Realtime_viewed"
        }

        /**
         * 上証綜合指数
         */
        object SSECViewed: InternationalMarket() {
            override val name: String get() = "IdxIntindex#SSECRealtime_viewed"
        }

        /**
         * 日經 225 指數
         */
        object N225Viewed: InternationalMarket() {
            override val name: String get() = "IdxIntindex#N225Realtime_viewed"
        }


        /**
         * 韓國 KOSPI 指數
         */
        object KS11Viewed: InternationalMarket() {
            /**
             * A new market needs a new object here, and any `when` expression over
             * InternationalMarket will then fail to compile until it handles that object.
             */
            override val name: String get() = "IdxIntindex#KS11Realtime_viewed"
        }
    }
}
