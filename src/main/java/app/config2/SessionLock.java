/*
 * Empty class whose Class object is the lock used by UserInfoCache.
 */
package app.config2;

public class SessionLock {}
