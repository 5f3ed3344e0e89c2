package library.common.framework.logic

/**
 * Decides whether a failed result is fetched again: only when needRetry says so and the call it
 * depends on (dependsOn, for example a new sign-in) succeeded.
 */
interface IRetryHandlerKt<R, D> {
    fun needRetry(result: R): Boolean

    suspend fun dependsOn(): D

    fun dependsOnSuccess(result: D): Boolean
}
