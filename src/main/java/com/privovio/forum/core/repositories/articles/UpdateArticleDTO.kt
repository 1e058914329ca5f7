/*
 * Wraps a cached article so that its title, text and media come from the edit info. The members
 * not overridden here come from WrappedArticleDTO, which is given the original article. The edit
 * info is asked again on each call.
 */
package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.articles.entities.EditArticleInfo
import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.EntityMediaDTO
import com.privovio.forum.core.repositories.articles.dto.MediaDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO

/**
 * Cached view after editing: the edited title, text and media.
 */
class UpdateArticleDTO(
    articleDTO: ArticleDTO,
    private val editArticleInfo: EditArticleInfo
) : WrappedArticleDTO(articleDTO) {
    /**
     * Title and content come only from the edit info, so an empty edited title replaces the
     * original one and does not fall back to it.
     */
    override fun title(): String = editArticleInfo.title()
    override fun content(): String = editArticleInfo.content()
    /**
     * Each call maps the edited media in order into new EntityMediaDTO objects, so two calls
     * return different list instances with equal content.
     */
    override fun media(): List<MediaDTO> = editArticleInfo.media().map { EntityMediaDTO(it) }
}
