package br.com.calnolio.sdk.android.infrastructure.util

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Calls public methods of objects whose concrete class may not be accessible (for example a
 * platform-internal HttpURLConnection subclass): the method is looked up on the class and then on
 * its superclasses and interfaces, and the first accessible declaration is invoked.
 */
object ReflectionUtils {

    /**
     * Exceptions thrown by the invoked method itself are rethrown unwrapped.
     */
    @JvmStatic
    fun invokeMethod(target: Any, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
        var lastAccessError: Throwable? = null
        for (type in hierarchy(target.javaClass)) {
            val method: Method = try {
                type.getDeclaredMethod(name, *parameterTypes)
            } catch (e: NoSuchMethodException) {
                continue
            }
            if (!Modifier.isPublic(method.modifiers) || !Modifier.isPublic(type.modifiers)) continue
            try {
                return method.invoke(target, *args)
            } catch (e: IllegalAccessException) {
                lastAccessError = e
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        throw NoSuchMethodException(
            "${target.javaClass.name}.$name(${parameterTypes.joinToString { it.simpleName }}) is not accessible"
        ).apply { lastAccessError?.let { initCause(it) } }
    }

    private fun hierarchy(start: Class<*>): List<Class<*>> {
        val result = LinkedHashSet<Class<*>>()
        var type: Class<*>? = start
        while (type != null) {
            result.add(type)
            type = type.superclass
        }
        val queue = ArrayDeque(result.toList())
        while (queue.isNotEmpty()) {
            queue.removeFirst().interfaces.forEach { if (result.add(it)) queue.addLast(it) }
        }
        return result.toList()
    }
}
