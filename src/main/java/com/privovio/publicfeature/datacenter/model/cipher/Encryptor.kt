/*
 * Declares a single string-to-string encryption, visible only within its module.
 */
package com.privovio.publicfeature.datacenter.model.cipher

internal interface Encryptor {

    fun encrypt(value: String): String

}
