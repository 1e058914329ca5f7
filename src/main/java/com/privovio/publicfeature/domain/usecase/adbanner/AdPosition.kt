/*
 * Ad placements as data classes that share a name property, each defaulting to a fixed string that
 * callers may override.
 */
package com.privovio.publicfeature.domain.usecase.adbanner

interface AdPosition {
    val name: String
    data class Search(override val name: String = "Search_viewed"): AdPosition
    data class Article(override val name: String = "Article_viewed"): AdPosition
    data class Video(override val name: String = "Video_viewed"): AdPosition
    data class SWL(override val name: String = "SWL_viewed"): AdPosition
}
