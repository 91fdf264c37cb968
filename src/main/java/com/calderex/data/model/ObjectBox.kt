/*
 * Holds the single app-wide ObjectBox store, which is built from the given context.
 */
package com.calderex.data.model

import android.content.Context

import io.objectbox.BoxStore

object ObjectBox {
    /**
     * init must set this before any read, because reading a lateinit property first throws; only
     * this object can assign it.
     */
    lateinit var store: BoxStore get
        private set

    fun init(context: Context) {
        store = MyObjectBox.builder()
            .androidContext(context)
            .build()
    }
}
