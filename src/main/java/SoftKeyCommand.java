/**
 * A soft key command. Commands are told apart by identity, not by label.
 */
public class SoftKeyCommand {
    private final String label;

    public SoftKeyCommand(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
