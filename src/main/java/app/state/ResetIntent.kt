/*
 * A ViewIntent that carries no parameters, for a reset request.
 */
package app.state

class ResetIntent : ViewIntent
