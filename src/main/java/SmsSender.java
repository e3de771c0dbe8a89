/*
 * Sends one text SMS through the Wireless Messaging API on a background thread started by send,
 * then shows a 10-second alert with the outcome over the current screen. The onSuccess and
 * onFailure hooks are empty here; they run on that thread before the alert is queued.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender implements Runnable {
    
    private String phoneNumber;
    private String messageText;

    public SmsSender(String phoneNumber, String text) {
        this.phoneNumber=phoneNumber;
        this.messageText=text;
    }


    
    public void send(){
        Thread t=new Thread(this);
        t.start();
    }
    
    public void run() {
        Alert alert=null;
        MessageConnection connection=null;
        try {
            // Any Exception from opening, building or sending lands in the catch block, so alert
            // is set whenever execution reaches the lines after finally.
            connection = (MessageConnection)Connector.open("sms://"+phoneNumber);
            TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(messageText);
            connection.send(message);
            // onSuccess runs only after send returns. An exception it throws is caught as well, so
            // onFailure would then also run and the failure alert is shown.
            onSuccess();
            alert=new Alert("\u0421\u043c\u0441 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430!",
                    "\u0421\u043c\u0441 \u0443\u0441\u043f\u0435\u0448\u043d\u043e \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430",
                    null,AlertType.INFO);
        }
        catch (Exception e){
            onFailure();
            alert=new Alert("\u0421\u043c\u0441 \u043d\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0430!",
                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0441\u043c\u0441",
                    null,AlertType.ERROR);
        }
        finally {
            try {
                // Closing is attempted on both paths; a close failure is ignored and does not
                // change the reported outcome.
                if (null!=connection) connection.close();
            } catch (Exception e) { /** ignored */ }
        }
        alert.setTimeout(10*1000);
        final Alert shown=alert;
        final Display display=UIManager.getDisplay();
        // A screen the hooks or the caller show is switched to later, in the display's queue, and
        // would cover the alert; so the alert is queued after it, over that screen.
        display.callSerially(new Runnable(){
            public void run(){
                display.setCurrent(shown,display.getCurrent());
            }
        });
    }
    
    public void onSuccess(){
        
    }
    
    public void onFailure(){
        
    }
    
}
