package com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486.data

// 資料集：65553486

class Dtno65553486Request()
