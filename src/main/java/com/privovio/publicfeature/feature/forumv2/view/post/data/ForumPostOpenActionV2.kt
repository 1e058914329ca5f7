/*
 * Three parcelable singleton cases, None, AddImage and AddVideo, passed as ExtraData.openAction
 * into the activity's launch intent.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ForumPostOpenActionV2 : Parcelable {

    @Parcelize
    object None : ForumPostOpenActionV2()

    @Parcelize
    object AddImage : ForumPostOpenActionV2()

    @Parcelize
    object AddVideo : ForumPostOpenActionV2()
}
