package unnamed;

import javax.microedition.lcdui.Image;

/** The race's pause menu; RaceScreen acts on the rows in this order. */
final class Menu {

	final RaceScreen owner;
	final Image background = Gfx.loadImage("/mbg.png");
	final String[] items = {"Resume", "Restart", "Main Menu", "Exit"};
	int selection;

	Menu(RaceScreen owner) {
		this.owner = owner;
	}
}
