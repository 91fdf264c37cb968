// Stand-in for the MMKV library: a key-value store kept as one JSON file per instance id under
// <filesDir>/mmkv, rewritten after every change, so values survive app restarts.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class MMKV private constructor(private val id: String) : SharedPreferences, SharedPreferences.Editor {

    companion object {
        private var rootDir: File? = null
        private var generation = 0
        private val instances = HashMap<String, MMKV>()

        /** Sets the root folder and forgets loaded data, so every instance re-reads from disk. */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            dir.mkdirs()
            rootDir = dir
            generation++
            return dir.absolutePath
        }

        @JvmStatic
        @Synchronized
        fun defaultMMKV(): MMKV = instances.getOrPut("default") { MMKV("default") }
    }

    private var data = JSONObject()
    private var loadedGeneration = -1

    private fun file(): File = File(checkNotNull(rootDir) { "MMKV.initialize was not called" }, "$id.json")

    private fun map(): JSONObject {
        if (loadedGeneration != generation) {
            val f = file()
            data = if (f.exists()) JSONObject(f.readText()) else JSONObject()
            loadedGeneration = generation
        }
        return data
    }

    private fun write(block: JSONObject.() -> Unit): MMKV = synchronized(MMKV) {
        map().block()
        file().writeText(data.toString())
        this
    }

    private fun <T> read(block: JSONObject.() -> T): T = synchronized(MMKV) { map().block() }

    fun encode(key: String, value: Boolean): Boolean { write { put(key, value) }; return true }
    fun encode(key: String, value: Int): Boolean { write { put(key, value) }; return true }
    fun encode(key: String, value: Long): Boolean { write { put(key, value) }; return true }
    fun encode(key: String, value: Double): Boolean { write { put(key, value) }; return true }
    fun encode(key: String, value: String?): Boolean { putString(key, value); return true }
    fun encode(key: String, value: Set<String>?): Boolean { putStringSet(key, value); return true }

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = getBoolean(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int): Int = getInt(key, defaultValue)
    fun decodeDouble(key: String, defaultValue: Double): Double = read { optDouble(key, defaultValue) }
    fun decodeString(key: String, defaultValue: String? = null): String? = getString(key, defaultValue)
    fun decodeStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        getStringSet(key, defaultValue)

    fun removeValueForKey(key: String) { remove(key) }
    fun clearAll() { clear() }

    // SharedPreferences
    override fun getAll(): MutableMap<String, *> = read { keys().asSequence().associateWith { get(it) }.toMutableMap() }
    override fun getString(key: String, defValue: String?): String? = read { if (has(key)) getString(key) else defValue }
    override fun getStringSet(key: String, defValues: Set<String>?): MutableSet<String>? = read {
        val array = optJSONArray(key) ?: return@read defValues?.toMutableSet()
        (0 until array.length()).mapTo(HashSet()) { array.getString(it) }
    }
    override fun getInt(key: String, defValue: Int): Int = read { optInt(key, defValue) }
    override fun getLong(key: String, defValue: Long): Long = read { optLong(key, defValue) }
    override fun getFloat(key: String, defValue: Float): Float = read { optDouble(key, defValue.toDouble()).toFloat() }
    override fun getBoolean(key: String, defValue: Boolean): Boolean = read { optBoolean(key, defValue) }
    override fun contains(key: String): Boolean = read { has(key) }
    override fun edit(): SharedPreferences.Editor = this
    /**
     * Listeners are dropped and never called, whereas the library throws
     * UnsupportedOperationException here.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}
    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {}

    // SharedPreferences.Editor: every change is written at once
    override fun putString(key: String, value: String?): SharedPreferences.Editor =
        write { if (value == null) remove(key) else put(key, value) }
    override fun putStringSet(key: String, values: Set<String>?): SharedPreferences.Editor =
        write { if (values == null) remove(key) else put(key, JSONArray(values)) }
    override fun putInt(key: String, value: Int): SharedPreferences.Editor = write { put(key, value) }
    override fun putLong(key: String, value: Long): SharedPreferences.Editor = write { put(key, value) }
    override fun putFloat(key: String, value: Float): SharedPreferences.Editor = write { put(key, value.toDouble()) }
    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = write { put(key, value) }
    override fun remove(key: String): SharedPreferences.Editor = write { remove(key) }
    override fun clear(): SharedPreferences.Editor = write { keys().asSequence().toList().forEach { remove(it) } }
    override fun commit(): Boolean = true
    override fun apply() {}
}
