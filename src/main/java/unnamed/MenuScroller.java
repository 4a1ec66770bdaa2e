/*
 * A Button over the item count, linked back to its MenuScreen.
 */
package unnamed;

final class MenuScroller extends Button {

	final MenuScreen owner;

	public MenuScroller(MenuScreen owner, int itemCount, int visibleRows) {
		super(itemCount, 6);
		this.owner = owner;
	}
}
