/*
 * Returns a key function that ignores its argument and always gives null.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

internal val ForumNewsTimelineLoadedViewNullItemKey: (Any?) -> Nothing?
    get() = { null }
