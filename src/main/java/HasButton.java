/**
 * A widget that exposes the command it triggers.
 */
public interface HasButton {
	public Command2 getButton();
}
