package singleton

/**
 * Base for a companion object that hands out one lazily built instance: the first getInstance()
 * calls creator(), every later call returns that same object.
 */
abstract class SingletonHolder<T> {
    @Volatile
    private var instance: T? = null

    abstract fun creator(): T

    fun getInstance(): T = instance ?: synchronized(this) {
        instance ?: creator().also { instance = it }
    }
}
