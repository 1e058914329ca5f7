/*
 * Keeps one playback cursor per bucket key and decides which clip index to start from. It also
 * reports whether the call counts as a fresh entry. Cursors and the last-entered key live only in
 * this instance until clear() resets them.
 */
package com.privovio.publicfeature.feature.marketingvideo.manager

/**
 * 依 bucketKey 記住「內容版本 + 播到的 position」，並決定每次顯示的起始片段。
 *
 * - 首次或版本變更：從第一個片段（index 0）開始，並記下新版本。
 * - 新入口且版本不變：順排到第一個 > 已記 position 的片段（全數看完則 wrap 回 0）。
 * - 返回且版本不變：該 position 仍在清單中則重播該片段，否則順排下一部。
 */
internal class MarketingVideoPlaybackCursors {

    private data class BucketCursor(val contentVersion: String, val position: Int)

    data class Resolution(val index: Int, val isEntry: Boolean)

    private val cursors = mutableMapOf<String, BucketCursor>()
    private var lastEnteredBucketKey: String? = null

    fun resolve(
        bucketKey: String,
        contentVersion: String,
        isNewEntry: Boolean,
        positions: List<Int>
    ): Resolution {
        // A call counts as an entry when the caller says so, or when the bucket differs from the
        // one last entered.
        val isEntry = isNewEntry || lastEnteredBucketKey != bucketKey
        val saved = cursors[bucketKey]
        // An empty version never forces a reset.
        val versionChanged = contentVersion.isNotEmpty() && saved?.contentVersion != contentVersion

        val newIndex = when {
            saved == null || versionChanged -> 0
            // Example: with positions [3, 5, 8] and a saved position of 5, the result is index 2.
            // With a saved position of 8, nothing is greater, so the result wraps to 0.
            isEntry -> indexAfter(positions, saved.position)
            else -> positions.indexOf(saved.position).let { if (it >= 0) it else indexAfter(positions, saved.position) }
        }

        // With an empty incoming version, the saved version is kept.
        val cursorVersion = if (saved == null || versionChanged) contentVersion else saved.contentVersion
        // The positions list must be non-empty, because index 0 is read even on reset.
        cursors[bucketKey] = BucketCursor(cursorVersion, positions[newIndex])
        lastEnteredBucketKey = bucketKey
        return Resolution(newIndex, isEntry)
    }

    /**
     * This records the bucket as entered without moving its cursor. A later resolve() for that
     * bucket with isNewEntry false is then treated as a return.
     */
    fun markEntered(bucketKey: String) {
        lastEnteredBucketKey = bucketKey
    }

    /** 第一個 > afterPosition 的索引；找不到（全數已看完，wrap）→ 0。 */
    private fun indexAfter(positions: List<Int>, afterPosition: Int): Int {
        val index = positions.indexOfFirst { it > afterPosition }
        return if (index >= 0) index else 0
    }

    /** 清除所有 cursor。 */
    fun clear() {
        cursors.clear()
        lastEnteredBucketKey = null
    }
}
