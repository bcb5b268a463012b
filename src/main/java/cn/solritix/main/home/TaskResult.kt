/*
 * Carries one task's outcome: whether it succeeded and its optional payload.
 */
package cn.solritix.main.home

class TaskResult<T>(
    val success: Boolean, val data: T?
) {

    override fun toString(): String {
        return "success:$success, data:$data"
    }
}
