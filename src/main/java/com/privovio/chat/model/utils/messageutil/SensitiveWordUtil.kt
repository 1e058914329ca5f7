package com.privovio.chat.model.utils.messageutil

/**
 * Finds the words a room forbids in a message; the caller lowercases the message and the words
 * alike.
 */
class SensitiveWordUtil(private val sensitiveWords: List<String>) {

    /** True when [input] contains any of the words (blank words are ignored). */
    fun hasSensitiveWords(input: String): Boolean =
        sensitiveWords.any { it.isNotBlank() && input.contains(it) }
}
