/*
 * A Button created from the item count and 7 that keeps a reference to its MenuScreen2.
 */
package unnamed;

final class OwnedItem extends Button {

	final MenuScreen2 owner;

	public OwnedItem(final MenuScreen2 owner, final int itemCount, final int visibleRows)
	{
		super(itemCount, 7);
		this.owner = owner;
	}
}
