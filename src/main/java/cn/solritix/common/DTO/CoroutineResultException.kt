/*
 * A Throwable that carries an integer code with an optional message.
 */
package cn.solritix.common.DTO

class CoroutineResultException(val code: Int, message: String? = null) : Throwable(message)
