// Stand-in: the called part of the phone's messaging API (JSR 120), which no registry serves.
package javax.wireless.messaging;

/**
 * A message whose payload is text.
 */
public interface TextMessage extends Message {
    void setPayloadText(String text);

    String getPayloadText();
}
