/*
 * The input format of a text question; anything other than "number" maps to STRING.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

enum class TextFormat {
    STRING,
    NUMBER
}
