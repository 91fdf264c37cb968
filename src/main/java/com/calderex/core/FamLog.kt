/*
 * Wraps android.util.Log so that every method writes only when the build flag LOG_ENABLE is set.
 * The short methods each choose a level and a tag. fulle and fulli split a message at its line
 * breaks and into pieces of at most MAX_LOG_LENGTH characters.
 */
package com.calderex.core

import android.util.Log

object FamLog {

    /**
     * Read once when the object is initialized, and every method checks it.
     */
    private val show: Boolean = BuildConfig.LOG_ENABLE

     fun i(clazz: Class<*>, msg: String?) {
        if (FamLog.show)
            // Concatenating with "" turns a null msg into the text "null". The Class overloads tag
            // with simpleName, except w, which uses the fully qualified name.
            Log.d(clazz.simpleName, "" + msg)
    }

     fun v(clazz: String?, msg: String?) {
        if (FamLog.show)
            Log.v(clazz, "" + msg)
    }

     fun w(clazz: Class<*>, msg: String?) {
        if (FamLog.show)
            Log.w(clazz.name, "" + msg)
    }

     fun w(clazz: String?, msg: String?) {
        if (FamLog.show)
            Log.w(clazz, "" + msg)
    }

     fun i(clazz: String?, msg: String?) {
        if (FamLog.show)
            Log.i(clazz, "" + msg)
    }

     fun e(clazz: Class<*>, msg: String?) {
        if (FamLog.show)
            Log.e(clazz.simpleName, "" + msg)
    }

     fun e(clazz: String, msg: String?, throwable: Throwable?) {
        if (FamLog.show)
            // The throwable appears only through its toString after "///", so no stack trace is
            // written.
            Log.e(clazz, "$msg///$throwable")
    }

     fun vi(clazz: String?, msg: String?) {
        if (FamLog.show)
            Log.d(clazz, "" + msg)
    }

     fun e(clazz: String?, msg: String?) {
        if (FamLog.show)
            Log.e(clazz, "" + msg)
    }
     fun e(clazz: String?, msg: Any?) {
        if (FamLog.show)
            Log.e(clazz, "" + msg)
    }

     fun o(clazz: String?, msg: String?) {
        if (FamLog.show)
            Log.e("$clazz|fam|only", "" + msg)
    }

     fun d(tag: String?, s: String?) {
        if (FamLog.show)
            Log.d(tag, "" + s)
    }

    private const val MAX_LOG_LENGTH = 3000

    // Splits the message at line breaks and into chunks of at most MAX_LOG_LENGTH characters
     fun fulle(tag: String?, message: String) {
        if (FamLog.show) {
            val length = message.length
            var i = 0
            while (i < length) {
                // Example: "ab\n\ncd" logs "ab", then an empty part for the blank line, then "cd".
                // A 7000-character line with no break logs parts of 3000, 3000 and 1000
                // characters.
                var newline = message.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = Math.min(newline, i + MAX_LOG_LENGTH)
                    val part = message.substring(i, end)
                    Log.e(tag, part)
                    i = end
                } while (i < newline)
                // Steps past the newline character itself. A trailing newline therefore adds no
                // empty part, and an empty message logs nothing.
                i++
            }
        }
    }

     fun fulli(tag: String?, message: String) {
        if (FamLog.show) {
            val length = message.length
            var i = 0
            while (i < length) {
                var newline = message.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = Math.min(newline, i + MAX_LOG_LENGTH)
                    val part = message.substring(i, end)
                    Log.i(tag, part)
                    i = end
                } while (i < newline)
                i++
            }
        }
    }

}
