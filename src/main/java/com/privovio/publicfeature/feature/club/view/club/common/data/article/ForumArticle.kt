package com.privovio.publicfeature.feature.club.view.club.common.data.article

/**
 * 論壇文章介面
 */
interface ForumArticle
