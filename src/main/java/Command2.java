/**
 * A soft key command. Commands are told apart by identity, not by label.
 */
public class Command2 {
    private final String label;

    public Command2(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
