/*
 * Maps server group strings to experiment groups by exact, case-sensitive match.
 */
package com.privovio.publicfeature.datacenter.repository.guestentrance.data

/**
 * 遊客進場入口實驗組別
 *
 * @property rawValue 伺服器原始值
 */
enum class RepoGuestEntranceGroup(val rawValue: String) {
    A("A"),
    B("B"),
    C("C"),
    D("D");

    companion object {
        /**
         * 從原始值產生[RepoGuestEntranceGroup]
         *
         * @param value 伺服器原始值
         * @return 對應的[RepoGuestEntranceGroup]
         */
        fun fromRawValue(value: String?) : RepoGuestEntranceGroup? {
            // Scans the constants in declaration order and returns null for null or unknown
            // values.
            return entries.firstOrNull {
                it.rawValue == value
            }
        }
    }
}
