/*
 * Defines the app's two prediction directions, used by the DTO interfaces instead of the backend
 * Direction type.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

enum class GuessBullBearDirection {
    Bull,
    Bear
}
