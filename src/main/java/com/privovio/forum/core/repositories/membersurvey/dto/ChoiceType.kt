/*
 * The kind of a choice question; the backend adapter maps unknown types to RADIO.
 */
package com.privovio.forum.core.repositories.membersurvey.dto

enum class ChoiceType {
    RADIO,
    CHECKBOX
}
