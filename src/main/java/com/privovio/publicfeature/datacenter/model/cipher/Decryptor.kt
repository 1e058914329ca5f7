/*
 * Declares a single string-to-string decryption, visible only within its module.
 */
package com.privovio.publicfeature.datacenter.model.cipher

internal interface Decryptor {

    fun decrypt(value: String): String

}
