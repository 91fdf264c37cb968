/*
 * Holds process-wide mutable flags and identifiers in memory only, so they return to their
 * defaults whenever the process restarts.
 */
package com.calderex.parents

object Constants {
    var trackUUID: String = ""
    var WXPAYAPP_ID: String = ""
    var TRADE_NO: String = ""
    var newUserGuideShown: Boolean = false;
    var firstActive: Boolean = false;
    var showedVipAlert = false
    var showedVipRemind = false
}
