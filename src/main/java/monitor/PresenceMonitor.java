package monitor;

/** Watches for cameras coming and going. */
public class PresenceMonitor {
}
