/*
 * Login methods, each tied to a code string; `valueOf` maps a code back by searching `all`, so a
 * new subtype must also be listed there.
 */
package com.privovio.pocket_domain.tw.model.data

import java.io.Serializable

sealed class TwLoginType(open val code: String) : Serializable {
    object IdentityCardNumber : TwLoginType("11")
    object Facebook: TwLoginType("12")
    object Google: TwLoginType("13")

    companion object {
        val all: List<TwLoginType>
            get() = listOf(
                IdentityCardNumber,
                Facebook,
                Google
            )

        /**
         * Unknown codes give null: "12" yields Facebook, while "14" yields null.
         */
        fun valueOf(code: String): TwLoginType? {
            return all.firstOrNull {
                it.code == code
            }
        }
    }
}
