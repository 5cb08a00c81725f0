/*
 * RunTask calls it on the main thread once per interval until it returns true.
 */
package xd.event;

/**
 * Tells GlobalManager.RunTask whether its task may run yet.
 */
public interface EventCondition {
    boolean Condition();
}
