import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ResourceLoader {

    public static Image[] images = new Image[3];
    
    public static String[] regions;

    /**
     * The /i.cls resource holds a 16-bit count followed by five 16-bit characters per region. A
     * count of 2 takes 2 + 2*10 = 22 bytes. An IOException leaves the remaining entries null.
     */
    private static void loadRegions() {

        DataInputStream is = null;

        try {
            is = new DataInputStream("".getClass().getResourceAsStream("/i.cls"));
            int count = is.readShort();
            regions = new String[count];
            for (int i = 0; i < count; i++) {
                StringBuffer sb = new StringBuffer();
                sb.append((char)is.readShort()).append((char)is.readShort()).append((char)is.readShort()).append((char)is.readShort()).append((char)is.readShort());
                regions[i] = sb.toString();
            }
        }
        catch(IOException ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                is.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The images load in a fixed order. The first failure stops loading, leaving later images null
     * and the regions unread.
     */
    public static void loadImages() {
        try {
            images[0] = Image.createImage("/zf.cls");
            images[1] = Image.createImage("/za.cls");
            images[2] = Image.createImage("/z.cls");
            loadRegions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
