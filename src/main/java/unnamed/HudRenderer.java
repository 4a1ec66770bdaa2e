package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fireworks at the finish: rockets climb from where they are set off, slow down, and burst into a
 * ring of sparks at the top of their climb.
 */
final class HudRenderer {

	private static final int MAX = 8;
	private static final int BURST_TICKS = 30;
	/** Eight directions, x100. */
	private static final int[][] spread = {{100, 0}, {71, 71}, {0, 100}, {-71, 71}, {-100, 0}, {-71, -71}, {0, -100}, {71, -71}};
	private static final int[] palette = {0xFFFF00, 0xFF4040, 0x40FF40, 0x40C0FF};

	private int launchX;
	private int launchY;
	private int count;
	private final int[] x = new int[MAX];
	private final int[] y = new int[MAX];
	private final int[] speed = new int[MAX];
	private final int[] burst = new int[MAX];
	private final int[] color = new int[MAX];

	/** Where the next rockets are set off. */
	final void setLaunchPoint(int x, int y) {
		launchX = x;
		launchY = y;
	}

	/**
	 * Sets off n rockets. kind 1, the firework, is the only kind there is, and no rocket art
	 * exists: img is null and each rocket is a spark.
	 */
	final void launch(byte kind, int n, Image img) {
		for (; n > 0 && count < MAX; n--, count++) {
			x[count] = launchX;
			y[count] = launchY;
			// 22 or 23 px a tick, one less each tick, climbs 253 or 276 px: from 312, above the tip.
			speed[count] = 22 + RandomUtil.nextInt(2);
			burst[count] = 0;
			color[count] = palette[RandomUtil.nextInt(palette.length)];
		}
	}

	final void step(int ticks) {
		for (; ticks > 0; ticks--) {
			for (int i = 0; i < count; i++) {
				if (speed[i] > 0) {
					y[i] -= speed[i];
					speed[i]--;
				} else {
					burst[i]++;
				}
			}
		}
	}

	final void paint(Graphics g) {
		for (int i = 0; i < count; i++) {
			g.setColor(color[i]);
			if (speed[i] > 0) {
				g.fillRect(x[i] - 1, y[i] - 2, 3, 5);
			} else if (burst[i] < BURST_TICKS) {
				int r = burst[i] * 2;
				for (int d = 0; d < spread.length; d++) {
					g.fillRect(x[i] + spread[d][0] * r / 100 - 1, y[i] + spread[d][1] * r / 100 - 1, 3, 3);
				}
			}
		}
	}
}
