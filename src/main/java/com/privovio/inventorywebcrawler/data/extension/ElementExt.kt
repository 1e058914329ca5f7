/*
 * Recursive jsoup Element searches, one upward through ancestors and one downward through
 * descendants, both returning null when nothing matches.
 */
package com.privovio.inventorywebcrawler.data.extension

import org.jsoup.nodes.Element

/**
 * Checks ancestors only and never the receiver, stopping at the nearest one whose tag name
 * matches.
 */
fun Element?.getFirstParentByTagName(tagName: String): Element? {
    this?.parent()?.let { parent ->
        return if (parent.tagName() == tagName) {
            parent
        } else {
            parent.getFirstParentByTagName(tagName)
        }
    }
    return null
}

/**
 * Pre-order search starting at the receiver that returns the first element with a direct child of
 * that tag, not the child itself.
 */
fun Element?.getFirstChildParentByTagName(tagName: String): Element? {
    this
        ?.takeIf { it.children().isNotEmpty() }
        ?.let { parent ->
            if (parent.children().any { it.tagName() == tagName }) {
                return parent
            } else {
                parent.children().forEach { nextTarget ->
                    val temp = nextTarget.getFirstChildParentByTagName(tagName)
                    if (temp != null) {
                        return temp
                    }
                }
            }
        }
    return null
}
