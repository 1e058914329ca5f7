/*
 * Converts the backend Direction to GuessBullBearDirection one to one. The when expression must
 * cover every Direction value to compile.
 */
package com.privovio.forum.core.repositories.guessbullbear.dto

import com.privovio.backend2.guessbullbear.service.api.Direction

fun Direction.toIntegrationDirection(): GuessBullBearDirection {
    return when (this) {
        Direction.Bull -> GuessBullBearDirection.Bull
        Direction.Bear -> GuessBullBearDirection.Bear
    }
}
