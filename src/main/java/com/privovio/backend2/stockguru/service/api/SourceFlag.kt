/*
 * Closed set of source flags, each object holding a numeric string; apart from Default, every
 * value is a distinct power of two.
 */
package com.privovio.backend2.stockguru.service.api

sealed class SourceFlag constructor(val flag: String) {
    object Default : SourceFlag(flag = "0")
    object CMoney : SourceFlag(flag = "1")
    object ChipK : SourceFlag(flag = "2")
    object FaceBook : SourceFlag(flag = "4")
    object Line : SourceFlag(flag = "8")
}
