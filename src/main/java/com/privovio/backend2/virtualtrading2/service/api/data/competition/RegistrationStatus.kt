/*
 * Turns a numeric registration status code into one of four singleton states, so callers can
 * branch over the sealed class exhaustively.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

sealed class RegistrationStatus {
    companion object {
        /**
         * @param value 0 -> Pending, 1 -> Rejected, 2 -> Approved, -1 and anything else -> None
         */
        fun valueOf(value: Int): RegistrationStatus {
            return when (value) {
                -1 -> None
                0 -> Pending
                1 -> Rejected
                2 -> Approved
                else -> {
                    // Unknown codes such as 3 or -5 fall back to None rather than throwing.
                    None
                }
            }
        }
    }

    object Pending : RegistrationStatus()
    object Rejected : RegistrationStatus()
    object Approved : RegistrationStatus()
    object None : RegistrationStatus()
}
