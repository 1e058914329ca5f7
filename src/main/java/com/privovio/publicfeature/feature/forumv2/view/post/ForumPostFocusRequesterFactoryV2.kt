/*
 * Takes three separate focus requesters from Compose's destructuring factory, one each for the
 * title, content and YouTube URL fields.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequester.Companion.FocusRequesterFactory

internal class ForumPostFocusRequesterFactoryV2(factory: FocusRequesterFactory) {

    val titleFocusRequester: FocusRequester = factory.component1()
    val contentFocusRequester: FocusRequester = factory.component2()
    val youtubeUrlFocusRequester: FocusRequester = factory.component3()
}
