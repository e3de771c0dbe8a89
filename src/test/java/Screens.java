import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

/**
 * Drives and reads the program's screens, for checks running inside the MIDlet's class loader.
 */
public class Screens {
    /** The phone's raw key codes that SoftKeyCanvas turns into the screens' codes. */
    private static final int[] SCREEN_CODES = { -1, -6, -2, -5, -8, -21, -22 };
    private static final int[] RAW_CODES = { -1, -2, -3, -4, -5, -6, -7 };

    public static BaseScreen current() {
        return UIManager.getCurrentScreen();
    }

    /**
     * Draws the current screen, as the phone does after each change.
     */
    public static void paint() {
        SoftKeyCanvas canvas = (SoftKeyCanvas) field(BaseScreen.class, current(), "canvas");
        canvas.paint(Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics());
    }

    /**
     * Presses and releases each key on the current screen's canvas: -1 up, -6 down, -2 left,
     * -5 right, -8 select, -21 and -22 the soft keys, 48..57 the digits.
     */
    public static void press(int[] keys) {
        for (int k = 0; k < keys.length; k++) {
            int raw = keys[k];
            for (int i = 0; i < SCREEN_CODES.length; i++) {
                if (SCREEN_CODES[i] == keys[k]) {
                    raw = RAW_CODES[i];
                }
            }
            paint();
            SoftKeyCanvas canvas = (SoftKeyCanvas) field(BaseScreen.class, current(), "canvas");
            canvas.keyPressed(raw);
            canvas.keyReleased(raw);
            paint();
        }
    }

    public static void press(int key) {
        press(new int[] { key });
    }

    /**
     * The text of a list's items in order: choices, labels and text blocks.
     */
    public static List texts(ItemList list) {
        List texts = new ArrayList();
        for (int i = 0; i < list.getItemCount(); i++) {
            String text = text(list.getItem(i));
            if (null != text) {
                texts.add(text);
            }
        }
        return texts;
    }

    public static String text(Widget item) {
        if (item instanceof ChoiceItem) {
            return ((TextBlock) field(ChoiceItem.class, item, "label")).getText();
        }
        if (item instanceof LabeledItem) {
            return ((TextBlock) field(LabeledItem.class, item, "label")).getText();
        }
        if (item instanceof TextBlock) {
            return ((TextBlock) item).getText();
        }
        return null;
    }

    public static Object field(Class type, Object object, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
