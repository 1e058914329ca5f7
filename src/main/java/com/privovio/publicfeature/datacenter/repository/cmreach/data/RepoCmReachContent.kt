/*
 * Represents one cached content entry as a sealed type with one subtype per placement, and
 * converts a stored rule bundle content into it. Conversion returns null when the id is missing or
 * the raw placement is not recognized. A marquee needs non-blank text in its marquee block. Every
 * other placement needs an image block with a non-blank image URL or non-blank text. Each subtype
 * sets its own placement, so a value's placement always matches its subtype.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach.data

/**
 * CMReach 本地快取中的單一 content。
 */
sealed class RepoCmReachContent {
    abstract val id: String
    abstract val placement: RepoCmReachPlacement

    data class Small(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : RepoCmReachContent() {
        /**
         * The placement is declared in the class body rather than the constructor, so data class
         * equals, hashCode and copy use only the constructor fields.
         */
        override val placement: RepoCmReachPlacement = RepoCmReachPlacement.Small
    }

    data class Medium(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : RepoCmReachContent() {
        override val placement: RepoCmReachPlacement = RepoCmReachPlacement.Medium
    }

    data class FullScreen(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : RepoCmReachContent() {
        override val placement: RepoCmReachPlacement = RepoCmReachPlacement.FullScreen
    }

    /**
     * Text is non-null here, unlike in the other subtypes, because conversion drops a marquee
     * whose text is null or blank.
     */
    data class Marquee(
        override val id: String,
        val text: String,
        val clickUrl: String?,
        val iconUrl: String?,
        val textColor: String?,
        val backgroundColor: String?,
        val speed: RepoMarqueeSpeed,
        val direction: RepoMarqueeDirection
    ) : RepoCmReachContent() {
        override val placement: RepoCmReachPlacement = RepoCmReachPlacement.Marquee
    }

    data class FloatingText(
        override val id: String,
        val name: String?,
        val imageUrl: String?,
        val clickUrl: String?,
        val text: String?
    ) : RepoCmReachContent() {
        override val placement: RepoCmReachPlacement = RepoCmReachPlacement.FloatingText
    }

    companion object {
        /**
         * Holds the four fields that the image-style subtypes share, so each branch below builds
         * from one checked source.
         */
        private class DisplayImageFields(
            val name: String?,
            val imageUrl: String?,
            val clickUrl: String?,
            val text: String?
        )

        /**
         * Returns null rather than throwing, so callers can skip unusable entries.
         */
        internal fun CmReachStoredRuleBundle.Content.toDomain(): RepoCmReachContent? {
            val resolvedId = id ?: return null
            /**
             * This local shadows the receiver's raw placement, so the code below only sees the
             * resolved value.
             */
            val placement = RepoCmReachPlacement.fromRawValue(placement) ?: return null

            /**
             * A marquee is checked before the image fields because it reads the marquee block, not
             * the image block. A marquee entry that has only image fields is therefore dropped.
             */
            if (placement == RepoCmReachPlacement.Marquee) {
                val marquee = displayMarquee ?: return null
                // For example, a text of "   " becomes null through takeUnless, and the entry is
                // rejected.
                val resolvedText = marquee.text?.takeUnless(String::isBlank) ?: return null
                return Marquee(
                    id = resolvedId,
                    text = resolvedText,
                    clickUrl = marquee.clickUrl,
                    iconUrl = marquee.iconUrl,
                    textColor = marquee.textColor,
                    backgroundColor = marquee.backgroundColor,
                    speed = RepoMarqueeSpeed.fromRawValue(marquee.speed),
                    direction = RepoMarqueeDirection.fromRawValue(marquee.direction)
                )
            }

            val image = displayImageFieldsOrNull() ?: return null
            return when (placement) {
                RepoCmReachPlacement.Small -> Small(
                    id = resolvedId,
                    name = image.name,
                    imageUrl = image.imageUrl,
                    clickUrl = image.clickUrl,
                    text = image.text
                )

                RepoCmReachPlacement.Medium -> Medium(
                    id = resolvedId,
                    name = image.name,
                    imageUrl = image.imageUrl,
                    clickUrl = image.clickUrl,
                    text = image.text
                )

                RepoCmReachPlacement.FullScreen -> FullScreen(
                    id = resolvedId,
                    name = image.name,
                    imageUrl = image.imageUrl,
                    clickUrl = image.clickUrl,
                    text = image.text
                )

                RepoCmReachPlacement.FloatingText -> FloatingText(
                    id = resolvedId,
                    name = image.name,
                    imageUrl = image.imageUrl,
                    clickUrl = image.clickUrl,
                    text = image.text
                )

                // Marquee has already returned above; this branch is here only so the when is
                // exhaustive.
                RepoCmReachPlacement.Marquee -> null
            }
        }

        private fun CmReachStoredRuleBundle.Content.displayImageFieldsOrNull(): DisplayImageFields? {
            val rawImageUrl = displayImage?.imageUrl
            val rawText = displayImage?.text
            // The name and click URL do not count toward keeping an entry. For example, a null
            // image URL with text "Hi" is kept, while a blank URL with empty text gives null.
            if (rawImageUrl.isNullOrBlank() && rawText.isNullOrBlank()) return null
            return DisplayImageFields(
                name = displayImage?.name,
                imageUrl = rawImageUrl,
                clickUrl = displayImage?.clickUrl,
                text = rawText
            )
        }
    }
}
