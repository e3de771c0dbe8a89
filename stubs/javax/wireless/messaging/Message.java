// Stand-in: the called part of the phone's messaging API (JSR 120), which no registry serves.
package javax.wireless.messaging;

/**
 * A message to send through a MessageConnection.
 */
public interface Message {
}
