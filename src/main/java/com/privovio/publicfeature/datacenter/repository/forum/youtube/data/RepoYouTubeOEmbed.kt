/*
 * Holds a video's title and author name; the repository returns EMPTY for blank ids or failed
 * fetches.
 */
package com.privovio.publicfeature.datacenter.repository.forum.youtube.data

data class RepoYouTubeOEmbed(
    val title: String,
    val authorName: String
) {
    companion object {
        val EMPTY = RepoYouTubeOEmbed("", "")
    }
}
