package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Full-screen transition effects for a 176x208 display. A transition runs over
// successive calls of drawTransition; when it finishes, the next style is
// picked at random from the 17 available.
public final class SceneTransition {

	// -------------------------------------------------------------------------
	// ---------[ FIELDS ]-------------------------------------------------------
	// -------------------------------------------------------------------------

	/** Effect drawn by drawTransition. */
	private static byte style;
	private static byte styleCount = 17;
	/**
	 * Shared by all styles. setStyle does not reset it, so a style set mid-transition continues
	 * from the current frame.
	 */
	private static int frameCountdown = 16;
	/** Style 14's cells not yet revealed in the running transition. */
	private static Vector availablePositions = new Vector();

	static
	{
		// The first transition's style is picked at random when the class loads.
		randomizeStyle();
	}

	// -------------------------------------------------------------------------
	// ---------[ UTILS ]--------------------------------------------------------
	// -------------------------------------------------------------------------

	/**
	 * Setup a random style transition.
	 */
	private static void randomizeStyle()
	{
		Random random = new Random();
		// Math.abs of Integer.MIN_VALUE stays negative, which gives a negative style that
		// drawTransition treats as finished at once.
		style = (byte)(Math.abs(random.nextInt()) % styleCount);
	}

	// -------------------------------------------------------------------------
	// ---------[ SETUP ]--------------------------------------------------------
	// -------------------------------------------------------------------------

	public static void setStyle(final byte style)
	{
		// Any byte is accepted. Values outside 0 to 16 make drawTransition return true at once
		// without drawing.
		SceneTransition.style = style;
	}

	// -------------------------------------------------------------------------
	// ---------[ MAIN ]---------------------------------------------------------
	// -------------------------------------------------------------------------

	/**
	 * Applies a transition animation. Call this once per frame.
	 * @return True if the transition is done, False if it needs to keep going.
	 */
	public static boolean drawTransition(final Graphics g, final Image image, final Image image2)
	{
		// Runs from 0 to 16 as frameCountdown goes from 16 to 0, so a normal transition takes 17
		// calls.
		final byte currentFrame = (byte)(16 - frameCountdown);

		switch(style)
		{
			// two vertical bands growing in from the left and right edges
			case 0:
			{
				// The multiply happens before the shift. At frame 16 each band is 88px, so the two
				// meet at the centre.
				final int bandWidth = 176 * currentFrame >> 5;

				g.setClip(0, 0, bandWidth, 208);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(176 - bandWidth, 0, bandWidth, 208);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// one vertical band growing out from the center
			case 1:
			{
				// Reaches the full 176px at frame 16.
				final int bandWidth = 176 * currentFrame >> 4;

				g.setClip(88 - (bandWidth >> 1), 0, bandWidth, 208);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// two horizontal bands growing in from the top and bottom edges
			case 2:
			{
				// Each band is 104px at frame 16, which covers the screen.
				final int bandHeight = 208 * currentFrame >> 5;

				g.setClip(0, 0, 176, bandHeight);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 208 - bandHeight, 176, bandHeight);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// one horizontal band growing out from the center
			case 3:
			{
				final int bandHeight = 208 * currentFrame >> 4;

				g.setClip(0, 104 - (bandHeight >> 1), 176, bandHeight);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// a centered cross growing outwards
			case 4:
			{
				// Rounds up at each halving; 176 times 16 gives 176 at the last frame.
				final int barSize = applyTransitionShift(176 * currentFrame, 4);

				g.setClip(88 - (barSize >> 1), 0, barSize, 208);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 104 - (barSize >> 1), 176, barSize);
				// MIDP treats anchor 0 as TOP | LEFT, the same as the first draw.
				g.drawImage(image, 0, 0, 0);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// four corner boxes growing inwards, at double speed
			case 5:
			{
				// Because of the extra decrement below, only even frames from 0 to 16 occur. The
				// corners reach 88 by 104 at the end.
				final int cornerWidth = 176 * currentFrame >> 5;
				final int cornerHeight = 208 * currentFrame >> 5;

				g.setClip(0, 0, cornerWidth, cornerHeight);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 208 - cornerHeight, cornerWidth, cornerHeight);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(176 - cornerWidth, 0, cornerWidth, cornerHeight);
				g.drawImage(image, 0, 0, 0);
				g.setClip(176 - cornerWidth, 208 - cornerHeight, cornerWidth, cornerHeight);
				g.drawImage(image, 0, 0, 0);

				// This second decrement per call makes the style finish in 9 calls.
				frameCountdown--;
				g.setClip(0, 0, 176, 208);
				break;
			}

			// eight horizontal blinds
			case 6:
			{
				// 26px at frame 16, one eighth of the height. Each blind grows upward from the
				// bottom of its eighth.
				final int blindHeight = 208 * currentFrame >> 7;

				for (int i = 1; i < 9; i++)
				{
					g.setClip(0, (i * 208 >> 3) - blindHeight, 176, blindHeight);
					g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, 0, 176, 208);
				break;
			}

			// eight vertical blinds
			case 7:
			{
				// 22px at frame 16, one eighth of the width. Each blind grows leftward from the
				// right edge of its eighth.
				final int blindWidth = 176 * currentFrame >> 7;

				for (int i = 1; i < 9; i++)
				{
					g.setClip((i * 176 >> 3) - blindWidth, 0, blindWidth, 208);
					g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, 0, 176, 208);
				break;
			}

			// four horizontal blinds plus a 4x4 grid of vertical strips
			case 8:
			{
				final int stripWidth = applyTransitionShift(176 * currentFrame, 5);
				final int blindHeight = applyTransitionShift(208 * currentFrame, 5);
				// Uses frameCountdown, so strip height shrinks from 104 to 0 while the widths
				// grow.
				final int stripHeight = applyTransitionShift(208 * frameCountdown, 5);

				for (int i = 1; i < 5; i++)
				{
					g.setClip(0, (i * 208 >> 2) - blindHeight, 176, blindHeight);
					g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				}

				for (int i = 0; i < 16; i++)
				{
					// i >> 2 picks the column and i & 3 picks the row; rows are 52px apart.
					g.setClip((176 * ((i >> 2) + 1) >> 2) - stripWidth, (i & 3) * 52, stripWidth, stripHeight);
					g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, 0, 176, 208);
				break;
			}

			// a 4x4 grid of boxes growing from their top-left corners
			case 9:
			{
				// At frame 16 the boxes are 44 by 52, one grid cell each.
				final int cornerWidth = applyTransitionShift(176 * currentFrame, 6);
				final int cornerHeight = applyTransitionShift(208 * currentFrame, 6);

				for (int i = 0; i < 16; i++)
				{
					int cornerX = 176 * (i >> 2) >> 2;
					int cornerY = 208 * (i & 3) >> 2;

					g.setClip(cornerX, cornerY, cornerWidth, cornerHeight);
					g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, 0, 176, 208);
				break;
			}

			// a frame growing in from all four edges
			case 10:
			{
				// At frame 16 the top and bottom bands are 96px tall and the side bands are 80px
				// wide.
				g.setClip(0, 0, 176, 6 * currentFrame);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 208 - (6 * currentFrame), 176, 6 * currentFrame);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 5 * currentFrame, 208);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(176 - (5 * currentFrame), 0, 5 * currentFrame, 208);
				g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// a diagonal band of one-pixel columns sweeping down the screen
			case 11:
			{
				int appearOffset = 0;
				// Falls from 208 at the first frame to -208 at the last, 26px per call. The first
				// branch runs while frameCountdown is 8 or more, so appearY is 0 or above.
				int appearY = (frameCountdown - 8) * 26;

				if (frameCountdown >= 8)
				{
					for (int i = 0; i <= 176 && appearY + i < 208; i++)
					{
						g.setClip(i, appearY + i, 1, 26);
						g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
					}
				}
				else
				{
					for (int i = 176; i >= 0 && appearY + i > -26; i--)
					{
						g.setClip(i, appearY + i, 1, 26);
						g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
					}
				}
				g.setClip(0, 0, 176, 208);
				break;
			}

			// two halves sliding in from opposite sides
			case 12:
			{
				g.setClip(0, 0, 176, 104);
				// The offset reaches 176 at frame 16, so both halves land at x 0.
				g.drawImage(image, 176 - (currentFrame * 176 >> 4), 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 104, 176, 104);
				g.drawImage(image, (currentFrame * 176 >> 4) - 176, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// three stripes sliding in from alternating sides
			case 13:
			{
				// Stripe heights 69, 70 and 69 add up to 208.
				g.setClip(0, 0, 176, 69);
				g.drawImage(image, 176 - (currentFrame * 176 >> 4), 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 69, 176, 70);
				g.drawImage(image, (currentFrame * 176 >> 4) - 176, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 139, 176, 69);
				g.drawImage(image, 176 - (currentFrame * 176 >> 4), 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// 16 randomly placed small blocks
			case 14:
			{
				// 11 by 13 px, one cell of a 16 by 16 grid over the screen.
				final int blockW = applyTransitionShift(176, 4);
				final int blockH = applyTransitionShift(208, 4);

				int[] randPositions = new int[16];
				final int max = 256;
				if (currentFrame == 0 || availablePositions.isEmpty())
				{
					availablePositions.removeAllElements();
					for (int i = 0; i < max; i++)
					{
						availablePositions.addElement(new Integer(i));
					}
				}
				// Picks 16 cells not yet revealed, so the first 16 calls reveal all 256.
				shuffleInto(randPositions, availablePositions);

				for (int i = 0; i < randPositions.length; i++)
				{
					// The high nibble picks the column and the low nibble picks the row.
					g.setClip((randPositions[i] >> 4) * blockW,
						(randPositions[i] & 15) * blockH,
						blockW, blockH);
					g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, 0, 176, 208);
				break;
			}

			// image2 slides out to the right while image follows it in
			case 15:
			{
				g.setColor(0);
				g.fillRect(0, 0, 176, 208);
				g.setClip(0, 0, 176, 208);

				final int shutterSpeed = 2 * currentFrame;
				// Grows as 2 times the frame squared: 162 at frame 9, then clamped to 176 from
				// frame 10 on.
				final int traversePos = shutterSpeed * currentFrame;
				final int traverseTargetPos = traversePos >= 176 ? 176 : traversePos;

				// image2 slides out and image follows it in.
				g.drawImage(image2, traverseTargetPos, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(image, traverseTargetPos - 176, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// image2 slides out to the left while image follows it in
			case 16:
			{
				g.setColor(0);
				g.fillRect(0, 0, 176, 208);
				g.setClip(0, 0, 176, 208);

				final int shutterSpeed = 2 * currentFrame;
				final int traversePos = shutterSpeed * currentFrame;
				final int traverseTargetPos = traversePos >= 176 ? 176 : traversePos;

				g.drawImage(image2, -traverseTargetPos, 0, Graphics.TOP | Graphics.LEFT);
				g.drawImage(image, 176 - traverseTargetPos, 0, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, 176, 208);
				break;
			}

			// Styles outside 0 to 16 leave frameCountdown untouched.
			default:
				return true;
		}

		// When the transition cycle is finished, reset and pick a new style.
		if (--frameCountdown < 0)
		{
			frameCountdown = 16;
			randomizeStyle();
			return true;
		}

		return false;
	}

	/**
	 * Halves a value repeatedly, rounding up whenever it is odd.
	 * @param value Number to halve.
	 * @param times How many times to halve it.
	 * @return The halved value.
	 */
	private static int applyTransitionShift(int value, final int times)
	{
		// Example: 208 halved five times gives 104, 52, 26, 13, then 7, whereas 208 >> 5 is 6.
		for (int i = 0; i < times; i++)
		{
			if ((value & 1) != 0)
			{
				value = (value >> 1) + 1;
			}
			else
			{
				value >>= 1;
			}
		}
		return value;
	}

	// Fills dest with values drawn at random, without repeats, from available.
	private static Vector shuffleInto(final int[] dest, Vector available)
	{
		// available must hold at least dest.length values; an empty list makes the modulo divide
		// by zero.
		for (int i = 0; i < dest.length; i++)
		{
			// The mask clears the sign bit, so the index is never negative.
			int random = (new Random().nextInt() & Integer.MAX_VALUE) %
				available.size();

			dest[i] = ((Integer)available.elementAt(random)).
				intValue();

			// remove the picked value so it cannot be drawn again.
			available.removeElementAt(random);
		}
		// available is changed in place, and the same Vector is returned.
		return available;
	}
}
