/*
 * Maps a language code to a fixed set of audio language objects, and falls back to Unknown for any
 * code it does not recognise.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data

/**
 * 語言
 */
sealed class RepoKolAudioType(val code: String) {
    /**
     * 未知
     */
    data object Unknown : RepoKolAudioType("")

    /**
     * 中文
     */
    data object Chinese : RepoKolAudioType("zh")

    /**
     * 英文
     */
    data object English : RepoKolAudioType("en")

    companion object {
        /**
         * @param code 語言代碼
         * @return 相對應的語言，找不到則為 Unknown
         */
        fun getByCode(code: String?): RepoKolAudioType {
            // Scans the list from getAll in order and returns the first entry whose code matches,
            // so a code missing from that list can never be returned.
            return getAll().firstOrNull {
                // Matching ignores case, so "EN" gives English; a null code matches nothing and
                // falls through to Unknown.
                it.code.equals(code, true)
            } ?: Unknown
        }

        /**
         * @return 支援語言
         */
        fun getAll(): List<RepoKolAudioType> {
            // A new list is built on each call; because every code is distinct, the order only
            // affects the scan, not the result.
            return listOf(
                Unknown,
                English,
                Chinese,
            )
        }
    }
}
