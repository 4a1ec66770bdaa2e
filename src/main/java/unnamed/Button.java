package unnamed;

/**
 * A list of itemCount rows shown visibleRows at a time: a selection that wraps round, and the
 * first row shown, which follows the selection or scrolls on its own.
 */
class Button {

	final int itemCount;
	final int visibleRows;
	private int selected;
	private int top;

	Button(int itemCount, int visibleRows) {
		this.itemCount = itemCount;
		this.visibleRows = visibleRows;
	}

	final int getTopIndex() {
		return top;
	}

	final int selectedIndex() {
		return selected;
	}

	/** Selects the row above, the last from the first; returns the new selection. */
	final int moveUp() {
		selected = (selected + itemCount - 1) % itemCount;
		showSelected();
		return selected;
	}

	/** Selects the row below, the first from the last; returns the new selection. */
	final int moveDown() {
		selected = (selected + 1) % itemCount;
		showSelected();
		return selected;
	}

	final void scrollUp() {
		if (top > 0) {
			top--;
		}
	}

	final void scrollDown() {
		if (top + visibleRows < itemCount) {
			top++;
		}
	}

	private void showSelected() {
		if (selected < top) {
			top = selected;
		} else if (selected >= top + visibleRows) {
			top = selected - visibleRows + 1;
		}
	}
}
