package com.privovio.findingbroker.stuff

/**
 * Where a piece of work stands: not started, running, or done.
 */
sealed class WorkState {
    class Pending : WorkState()
    class Loading : WorkState()
    class Finished : WorkState()
}
