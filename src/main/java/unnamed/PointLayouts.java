/*
 * Appends fixed patterns of Bonus objects to a Vector: a column or row of three 30 pixels apart, a
 * square of four 30 pixels across around (x, y), or a grid of six.
 */
package unnamed;

import java.util.Vector;

final class PointLayouts {

	/**
	 * The y argument is not read; the column sits at fixed heights 71, 101 and 131.
	 */
	public static void addVerticalTriple(Vector v, int x, int y) {
		v.addElement(new Bonus(x, 71));
		v.addElement(new Bonus(x, 101));
		v.addElement(new Bonus(x, 131));
		
	}

	public static void addHorizontalTriple(Vector v, int x, int y) {
		v.addElement(new Bonus(x - 30, 61));
		v.addElement(new Bonus(x, 61));
		v.addElement(new Bonus(x + 30, 61));
		
	}

	public static void addSquare(Vector v, int x, int y) {
		v.addElement(new Bonus(x - 15, y - 15));
		v.addElement(new Bonus(x - 15, y + 15));
		v.addElement(new Bonus(x + 15, y - 15));
		v.addElement(new Bonus(x + 15, y + 15));
		
	}

	public static void addGridSix(Vector v, int x, int y) {
		v.addElement(new Bonus(x - 30, y - 15));
		v.addElement(new Bonus(x - 30, y + 15));
		v.addElement(new Bonus(x + 0, y - 15));
		v.addElement(new Bonus(x + 0, y + 15));
		v.addElement(new Bonus(x + 30, y - 15));
		v.addElement(new Bonus(x + 30, y + 15));
	}
}
