/*
 * Each constant is raised by the MainActivity override of the same name.
 */
package xd.app;

/**
 * The activity callbacks raised on the "EventApp" EventManager.
 */
public enum XDEvent {
    ActivityCreate,
    ActivityStart,
    ActivityRestart,
    ActivityResume,
    ActivityPause,
    ActivityStop,
    ActivityDestroy,
    ActivityResult,
    ActivityNewIntent,
    ActivityRequestPermissionsResult
}
