package com.privovio.backend2.blueprint.service.api.blueprintlist

/**
 * 看盤資料: one item of the blueprint list (no caller reads its fields yet).
 */
class Blueprint
