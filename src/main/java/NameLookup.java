/**
 * Maps an item name to an integer id.
 */
public interface NameLookup {
	public int lookupId(String itemName);
}
