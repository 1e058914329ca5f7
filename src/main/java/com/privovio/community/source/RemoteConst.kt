/*
 * Holds the MIME type used for plain-text form-data parts.
 */
package com.privovio.community.source

const val FORM_DATA_TEXT = "text/plain"
