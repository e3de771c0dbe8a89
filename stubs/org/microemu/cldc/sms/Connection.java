// Stand-in for the phone's SMS network: MicroEmulator's Connector loads this class for "sms://"
// addresses. A sent message is printed on standard output instead of leaving the phone.
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private String number;

    /**
     * name is "sms://" and the number.
     */
    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
        number = name.substring(name.indexOf("://") + 3);
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            private String text = "";

            public void setPayloadText(String text) {
                this.text = text;
            }

            public String getPayloadText() {
                return text;
            }
        };
    }

    /**
     * Like a phone, refuses a message with no number to send it to.
     */
    public void send(Message message) throws IOException {
        if (number.length() == 0) {
            throw new IOException("No phone number");
        }
        System.out.println("SMS to " + number + ": " + ((TextMessage) message).getPayloadText());
    }

    public void close() {
    }
}
