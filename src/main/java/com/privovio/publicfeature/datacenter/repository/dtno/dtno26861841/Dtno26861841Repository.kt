package com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841.data.Dtno26861841

/**
 * Night-session daily quotes; a failure is returned inside Result rather than thrown to the
 * caller.
 */
interface Dtno26861841Repository {

    /**
     * 夜盤-當日行情[26861841](!IoAF18A)
     *
     * send
     * {
     *     "AssignID": "TXPM",
     *     "MajorTable": "M758",
     *     "DTMode": "0",
     *     "DTRange": "120",
     *     "DTOrder": "1",
     *     "MTPeriod": "0"
     * }
     */
    suspend fun getData(): Result<List<Dtno26861841>>

}
