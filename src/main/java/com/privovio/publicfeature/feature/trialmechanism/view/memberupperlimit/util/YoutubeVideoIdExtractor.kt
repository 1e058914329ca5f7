/*
 * Finds a YouTube video id in a link with one precompiled regex; a link that does not match yields
 * an empty string.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlimit.util

private val YOUTUBE_VIDEO_ID_REGEX =
    "(?:http?://)?(?:https?://)?(?:www\\.)?(?:m\\.)?(?:youtu\\.be/|youtube\\.com/(?:(?:watch)?\\?(?:\\S*&)?vi?=|(?:embed|v|vi|user|shorts)/))([^?&\"'>\\s]+)".toRegex()

/**
 * extract youtube video id.
 */
internal fun extractYoutubeVideoId(url: String): String {
    // Group 1 ends at ?, &, quotes, > or whitespace, so "youtu.be/abc?t=5" gives "abc".
    return YOUTUBE_VIDEO_ID_REGEX.find(url)?.groupValues?.getOrNull(1).orEmpty()
}
