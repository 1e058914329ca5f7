package com.privovio.inventorywebcrawler.domain.data

/**
 * A semantic version; toString gives "major.minor.patch", with "-preRelease" when there is one.
 */
internal data class Version(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val preRelease: String?
) {
    override fun toString(): String =
        "$major.$minor.$patch" + (preRelease?.let { "-$it" } ?: "")
}
