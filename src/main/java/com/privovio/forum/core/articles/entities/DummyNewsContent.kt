package com.privovio.forum.core.articles.entities

/**
 * A default implementation of [NewsContent].
 */
class DummyNewsContent : NewsContent {

    override fun title(): String = ""

    override fun url(): String = ""

    /**
     * -1, like the unset ids of DummyArticle; title and url are empty.
     */
    override fun id(): Long = -1
}
