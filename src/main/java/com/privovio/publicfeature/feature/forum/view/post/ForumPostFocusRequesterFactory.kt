/*
 * Pulls four distinct focus requesters, in fixed order, from one factory so the title, stock
 * search, content and video URL fields can each take focus.
 */
package com.privovio.publicfeature.feature.forum.view.post

import androidx.compose.ui.focus.FocusRequester

class ForumPostFocusRequesterFactory(
    factory: FocusRequester.Companion.FocusRequesterFactory
) {
    val titleFocusRequester: FocusRequester = factory.component1()
    val searchStockTagFocusRequester: FocusRequester = factory.component2()
    val contentFocusRequester: FocusRequester = factory.component3()
    val youtubeUrlFocusRequester: FocusRequester = factory.component4()
}
