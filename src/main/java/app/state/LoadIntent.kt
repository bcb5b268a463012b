/*
 * A ViewIntent that carries no parameters, for a plain load request.
 */
package app.state

class LoadIntent : ViewIntent
