/*
 * All five fields default to an empty string, so a caller that passes only url and title, for
 * example, leaves siteName, image and description empty.
 */
package com.privovio.forum.core.articles.entities

/**
 * An [OpenGraph] default implementation; the default is no preview.
 */
class ConstOpenGraph(
    private val title: String = "",
    private val url: String = "",
    private val siteName: String = "",
    private val image: String = "",
    private val description: String = ""
) : OpenGraph {
    override fun title(): String = title
    override fun url(): String = url
    override fun siteName(): String = siteName
    override fun image(): String = image
    override fun description(): String = description
}
