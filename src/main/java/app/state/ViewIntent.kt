/*
 * Sealed, so its implementations must come from this package and module.
 */
package app.state

sealed interface ViewIntent
