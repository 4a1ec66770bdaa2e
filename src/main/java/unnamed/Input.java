package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Key tests on the phone's key codes. A soft-key label "X(*)" acts on '*' and the left soft key,
 * "X(#)" on '#' and the right soft key.
 */
public final class Input {

	public static boolean isUp(int keyCode) {
		return keyCode == -1;
	}

	public static boolean isDown(int keyCode) {
		return keyCode == -2;
	}

	public static boolean isLeft(int keyCode) {
		return keyCode == -3;
	}

	public static boolean isRight(int keyCode) {
		return keyCode == -4;
	}

	public static boolean isFire(int keyCode) {
		return keyCode == -5;
	}

	public static boolean isLeftSoftKey(int keyCode) {
		return keyCode == -6 || keyCode == Canvas.KEY_STAR;
	}

	public static boolean isRightSoftKey(int keyCode) {
		return keyCode == -7 || keyCode == Canvas.KEY_POUND;
	}

	public static boolean isStarKey(int keyCode) {
		return isLeftSoftKey(keyCode);
	}

	public static boolean isPoundKey(int keyCode) {
		return isRightSoftKey(keyCode);
	}

	/** "Back(*)". */
	public static boolean isBack(int keyCode) {
		return isLeftSoftKey(keyCode);
	}

	/** "Select(#)". */
	public static boolean isConfirm(int keyCode) {
		return isRightSoftKey(keyCode);
	}

	/** Fire chooses a menu row; the left soft key "Menu(*)" is a choice too. */
	public static boolean isSelect(int keyCode) {
		return isFire(keyCode) || isLeftSoftKey(keyCode);
	}

	private Input() {
	}
}
