import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what screens show, for checks running inside the MIDlet's class loader.
 */
public class Screens {
    /**
     * The titles of a list's choice items, in order.
     */
    public static String choiceTitles(ItemList list) {
        List titles = new ArrayList();
        for (int i = 0; i < list.getItemCount(); i++) {
            Widget item = list.getItem(i);
            if (item instanceof ChoiceItem) {
                titles.add(((TextBlock) field(ChoiceItem.class, item, "label")).getText());
            }
        }
        return titles.toString();
    }

    static Object field(Class type, Object object, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
