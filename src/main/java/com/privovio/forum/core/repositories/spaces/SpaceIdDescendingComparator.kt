/*
 * Sorts space DTOs by id, highest first, by swapping the operands passed to compareValues.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceDTO

class SpaceIdDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Elements that are not Backend2SpaceDTO make the cast throw.
        return compareValues((o2 as Backend2SpaceDTO).id(), (o1 as Backend2SpaceDTO).id())
    }
}
