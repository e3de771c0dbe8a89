/**
 * Lets a widget expose the soft-key command it triggers, as TicketRangeItem does.
 */
public interface HasButton {
	public SoftKeyCommand getButton();
}
