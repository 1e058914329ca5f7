package com.privovio.publicfeature.feature.forum.view.post.component

/**
 * 標題改變時不做任何事的 callback
 */
internal val ComposableSingletonsForumPostTitleTextFieldKt2_1: (String) -> Unit = {}
