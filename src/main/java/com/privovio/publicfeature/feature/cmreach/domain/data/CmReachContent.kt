/*
 * Models the advertising content of the cm reach feature as a closed set of five variants and
 * converts repository content into them. Each variant fixes its own placement, while ids, texts
 * and URLs are copied unchanged from the repository object. Marquee speed and direction are
 * converted through their own companion converters.
 */
package com.privovio.publicfeature.feature.cmreach.domain.data

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachContent

sealed class CmReachContent {

    abstract val id: String
    /**
     * Callers never pass the placement in: each subclass overrides it with a constant, so every
     * instance of one variant has the same placement.
     */
    abstract val placement: CmReachPlacement

    /**
     * 獨立圖文廣告
     */
    data class FloatingText(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : CmReachContent() {

        /**
         * Placement is declared in the class body rather than in the constructor, so the generated
         * equals, hashCode, copy and toString of these data classes leave it out.
         */
        override val placement: CmReachPlacement = CmReachPlacement.FloatingText
    }

    /**
     * 大圖文廣告
     */
    data class FullScreen(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : CmReachContent() {

        override val placement: CmReachPlacement = CmReachPlacement.FullScreen
    }

    /**
     * 跑馬燈廣告
     */
    data class Marquee(
        override val id: String,
        val text: String,
        val clickUrl: String?,
        val iconUrl: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val speed: MarqueeSpeed,
        val direction: MarqueeDirection
    ) : CmReachContent() {

        /**
         * Unlike the other four variants, text is non-null here, and speed and direction are
         * domain enums produced during conversion rather than raw repository values.
         */
        override val placement: CmReachPlacement = CmReachPlacement.Marquee
    }

    /**
     * 中圖文廣告
     */
    data class Medium(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : CmReachContent() {

        override val placement: CmReachPlacement = CmReachPlacement.Medium
    }

    /**
     * 小圖文廣告
     */
    data class Small(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : CmReachContent() {

        override val placement: CmReachPlacement = CmReachPlacement.Small
    }

    companion object {

        /**
         * Repository data to Domain data
         */
        internal fun RepoCmReachContent.toDomain(): CmReachContent = when (val content = this) {
            is RepoCmReachContent.FloatingText -> FloatingText(
                id = content.id,
                name = content.name,
                imageUrl = content.imageUrl,
                clickUrl = content.clickUrl,
                text = content.text
            )

            is RepoCmReachContent.Small -> Small(
                id = content.id,
                name = content.name,
                imageUrl = content.imageUrl,
                clickUrl = content.clickUrl,
                text = content.text
            )

            is RepoCmReachContent.Medium -> Medium(
                id = content.id,
                name = content.name,
                imageUrl = content.imageUrl,
                clickUrl = content.clickUrl,
                text = content.text
            )

            is RepoCmReachContent.FullScreen -> FullScreen(
                id = content.id,
                name = content.name,
                imageUrl = content.imageUrl,
                clickUrl = content.clickUrl,
                text = content.text
            )

            is RepoCmReachContent.Marquee -> Marquee(
                id = content.id,
                text = content.text,
                clickUrl = content.clickUrl,
                iconUrl = content.iconUrl,
                textColor = content.textColor,
                backgroundColor = content.backgroundColor,
                speed = with(MarqueeSpeed) { content.speed.toDomain() },
                direction = with(MarqueeDirection) { content.direction.toDomain() },
            )
        }
    }
}
