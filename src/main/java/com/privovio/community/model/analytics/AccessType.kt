/*
 * Maps a pro flag to a FREE or PRO tier that carries a lowercase string value.
 */
package com.privovio.community.model.analytics

enum class AccessType(val value : String) {
    FREE("free"),
    PRO("pro");

    companion object{
        fun getType(isPro: Boolean) :AccessType{
            return if (isPro) {
                PRO
            } else {
                FREE
            }
        }
    }
}
