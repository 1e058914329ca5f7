/*
 * Builds the channel name strings used with the forum channel service. Each subclass of this
 * sealed hierarchy holds the ids for one kind of channel. Its create() joins those ids into a
 * fixed pattern of literal prefixes, separators and ids. The channelType and commodityType strings
 * are inserted unchanged, with no separator added after them.
 */
package com.privovio.publicfeature.domain.model.forum.channel

import com.privovio.backend2.forumocean.service.api.channel.channelname.IChannelNameBuilder

sealed class ForumChannelName: IChannelNameBuilder {

    /**
     * 看板
     */
    data class Board(val boardId: Long) : ForumChannelName() {

        /**
         * For example, boardId 42 gives "Board.42".
         */
        override fun create(): String {
            return "Board.$boardId"
        }
    }

    /**
     * 收藏
     */
    data class Bookmark(val memberId: Long) : ForumChannelName() {

        override fun create(): String {
            // The prefix is "Collection-All", so memberId 7 gives "Collection-All.7".
            return "Collection-All.$memberId"
        }
    }

    sealed class News: ForumChannelName() {

        /**
         * Each News subclass places this directly before "News" with no separator, so the value
         * must carry any separator it needs.
         */
        abstract val channelType: String

        /**
         * 指定看板新聞
         */
        data class Channel(
            override val channelType: String,
            val channelId: Long
        ) : News() {

            override fun create(): String {
                // For example, channelType "Popular-" with channelId 5 gives "Popular-News.5".
                return "${channelType}News.$channelId"
            }
        }

        /**
         * 商品新聞
         */
        data class Commodity(
            override val channelType: String,
            val commodityType: String,
            val commodityId: String,
        ) : News() {

            override fun create(): String {
                // The commodityType follows a hyphen and the commodityId follows a dot, so "",
                // "Stock" and "2330" give "News-Stock.2330".
                return "${channelType}News-$commodityType.$commodityId"
            }
        }
    }

    /**
     * 商品看板
     */
    data class Commodity(
        val channelType: String,
        val commodityType: String,
        val commodityId: String? = null
    ) : ForumChannelName() {

        override fun create(): String {
            // A null commodityId drops the dot part: "" with "Stock" gives "All-Stock", and adding
            // "2330" gives "All-Stock.2330".
            return if (commodityId == null){
                "${channelType}All-$commodityType"
            }else{
                "${channelType}All-$commodityType.$commodityId"
            }
        }
    }

    /**
     * 個股頻道 topic
     */
    data class CommodityTopic(
        val channelType: String,
        val commodityType: String,
        val commodityId: String,
        val topicType: String
    ): ForumChannelName(){

        override fun create(): String {
            // There is no separator between channelType and commodityType, so "Popular-", "Stock",
            // "2330" and "X" give "Popular-Stock.2330-Topic.X".
            return "$channelType$commodityType.$commodityId-Topic.$topicType"
        }
    }

    data class Member(val channelType: String, val memberId: Long) :
        ForumChannelName() {

        override fun create(): String {
            // For example, channelType "" with memberId 9 gives "Member-All.9".
            return "${channelType}Member-All.$memberId"
        }
    }
}
