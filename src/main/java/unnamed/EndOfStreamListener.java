/*
 * A single-method callback with no arguments; it carries only the event.
 */
package unnamed;

/**
 * Told once when a NotifyingInputStream has released its wrapped stream.
 */
interface EndOfStreamListener {
    void onEndOfStream();
}
