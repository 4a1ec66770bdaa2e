/*
 * Keeps the four instruction pages as constant strings, indexed by tutorial page; nothing can make
 * an instance.
 */
package main;

/** The instructions, one text per TutorialScreen page. */
public final class Texts {

	public static final String[] instructions = {
		"Hold Right to drive, Left to back up. Climb over the mounds.",
		"Jump off the mound tops. Up/Down turn the truck: land level.",
		"Jump to collect the points in the air: 10 each.",
		"Crush the cars from the air or by driving onto them: 10 each."
	};

	private Texts() {
	}
}
