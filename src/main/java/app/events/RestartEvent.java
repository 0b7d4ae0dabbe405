package app.events;

/**
 * Posted when the colour scheme changes, so that the running activities restart on the new theme.
 */
public final class RestartEvent {
}
