package com.calderex.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

object LiveEventBusUtil {
    /**
     * 1、发送
     * @param classAny 发送的类
     */
    fun <T : Any> post(classAny: T) {
        // The key is the runtime class name, so a subclass instance only reaches observers
        // registered with that exact subclass.
        LiveEventBus.get<Any>(classAny::class.java.name).post(classAny)
    }

    /**
     * 2、订阅，必须传入Class，必须传入订阅的lifecycleOwner
     * @param clazz 接收的类
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun <T> observe(life: LifecycleOwner, clazz: Class<T>, action: (T) -> Unit) {
        // The cast is unchecked because of erasure, so a wrong type fails only where the callback
        // uses the value.
        LiveEventBus.get<Any>(clazz.name).observe(life, Observer { action(it as T) })
    }

    /**
     * 3、永久订阅，不绑定生命周期
     * @param clazz 接收的类
     * @param action 接收后的回调
     */
    fun <T> observeForever(clazz: Class<T>, action: (T) -> Unit) = observeForever(clazz.name, action)

    fun <T> observeForever(key: String, action: (T) -> Unit) {
        LiveEventBus.get<Any>(key).observeForever(Observer { action(it as T) })
    }

    fun get(key: String) = LiveEventBus.get<Any>(key)

    /**
     * 4、订阅粘性
     * @param key 被订阅的类
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun <T> observeSticky(life: LifecycleOwner, key: Class<T>, action: (T) -> Unit) {
        LiveEventBus.get<Any>(key.name).observeSticky(life, Observer { action(it as T) })
    }

    /**
     * 3、发送 通过key发送
     * @param key 订阅和接收的key
     * @param value 设置的值
     */
    fun postForKey(key: String, value: Any? = null) {
        // With no value, the key string itself is posted, so observers on this key receive a
        // String.
        LiveEventBus.get<Any>(key).post(value ?: key)
    }

    /**
     * 5、订阅，必须传入订阅的lifecycleOwner
     * @param key 订阅和接收的key
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun <T> observeForKey(life: LifecycleOwner, key: String, action: (T) -> Unit) {
        LiveEventBus.get<Any>(key).observe(life, Observer { action(it as T) })
    }

    /**
     * 4、订阅粘性
     * @param key 订阅和接收的key
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun <T> observeStickyForKey(life: LifecycleOwner, key: String, action: (T) -> Unit) {
        LiveEventBus.get<Any>(key).observeSticky(life, Observer { action(it as T) })
    }

    /**
     * 6、订阅，必须传入订阅的lifecycleOwner
     * @param key 订阅和接收的key
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun observeNoClass(life: LifecycleOwner, key: String, action: (Any) -> Unit) {
        LiveEventBus.get<Any>(key).observe(life, Observer { action(it) })
    }

    /**
     * 7、订阅粘性 发送的时候，可能需要传入自身的对象，以防接收后需要判断是否是自身对象不做处理
     * @param key 订阅和接收的key
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun observeStickyNoClass(life: LifecycleOwner, key: String, action: (Any) -> Unit) {
        LiveEventBus.get<Any>(key).observeSticky(life, Observer { action(it) })
    }

    /**
     * 5、订阅粘性, 只接受第一次的
     * @param key 订阅和接收的key
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun <T> observeStickySingleForKey(
        life: LifecycleOwner,
        key: String,
        action: (T) -> Unit
    ) {
        // This flag belongs to this subscription only. The sticky value, if one exists, is
        // delivered first and handled. Later posts still reach the observer but are ignored.
        var isFirst = true
        LiveEventBus.get<Any>(key).observeSticky(life, Observer {
            if (isFirst) {
                action(it as T)
                isFirst = false
            }
        })
    }

    /**
     * 5、订阅粘性, 只接受第一次的
     * @param key 订阅和接收的key
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun observeStickySingleForKey1(life: LifecycleOwner, key: String, action: (Any) -> Unit) {
        // Same as above: only the first delivery runs the callback.
        var isFirst = true
        LiveEventBus.get<Any>(key).observeSticky(life, Observer {
            if (isFirst) {
                action(it)
                isFirst = false
            }
        })
    }

    /**
     * 5、订阅粘性, 只接受第一次的
     * @param key 被订阅的类
     * @param life 订阅者的生命周期
     * @param action 接收后的回调
     */
    fun <T> observeStickySingle(life: LifecycleOwner, key: Class<T>, action: (T) -> Unit) {
        // Same as above: only the first delivery runs the callback.
        var isFirst = true
        LiveEventBus.get<Any>(key.name).observeSticky(life, Observer {
            if (isFirst) {
                action(it as T)
                isFirst = false
            }
        })
    }
}
