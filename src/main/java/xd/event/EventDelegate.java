/*
 * The payload array arrives as the caller built it.
 */
package xd.event;

/**
 * A listener that EventManager calls with the event's payload.
 */
public interface EventDelegate {
    void OnEvent(Object[] objects);
}
