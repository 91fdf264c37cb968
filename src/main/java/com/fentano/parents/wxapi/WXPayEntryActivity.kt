package com.fentano.parents.wxapi

/**
 * Exposes com.calderex.parents.wxapi.WXPayEntryActivity unchanged under this package.
 */
class WXPayEntryActivity : com.calderex.parents.wxapi.WXPayEntryActivity()
