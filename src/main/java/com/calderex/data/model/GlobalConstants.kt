/*
 * Process-wide flags kept in a companion object. acc_req_page_open and oppo_privacy_space are
 * plain in-memory booleans that reset when the process restarts. The force-re-pair flag is stored
 * under one key in the default MMKV instance, so it survives restarts. The deprecated property
 * forwards to the getter and setter, so both paths read and write the same stored value.
 */
package com.calderex.data.model

import com.tencent.mmkv.MMKV
import kotlin.jvm.JvmStatic

class GlobalConstants{
    companion object{
        private const val KEY_FORCE_RE_PAIR = "force_re_pair"
        @JvmStatic
        var acc_req_page_open : Boolean = false;
        @Deprecated("Use getForceRePair() and setForceRePair() instead", ReplaceWith("getForceRePair() or setForceRePair()"))
        @JvmStatic
        var force_re_pair: Boolean
            get() = getForceRePair()
            set(value) = setForceRePair(value)
        @JvmStatic
        var oppo_privacy_space: Boolean = false;

        @JvmStatic
        fun getForceRePair(): Boolean {
            // A null MMKV instance and any thrown exception both give false, so callers never see
            // a failure.
            try {
                val mmkv = MMKV.defaultMMKV()
                return mmkv?.decodeBool(KEY_FORCE_RE_PAIR, false) ?: false
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }

        @JvmStatic
        fun setForceRePair(value: Boolean) {
            try {
                val mmkv = MMKV.defaultMMKV()
                // Failures are only logged, so a write can be lost without the caller knowing.
                mmkv?.encode(KEY_FORCE_RE_PAIR, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
