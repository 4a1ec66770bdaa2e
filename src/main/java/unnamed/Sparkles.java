package unnamed;

import javax.microedition.lcdui.Graphics;

/** Sparks that fly up from a point and fade out, in one colour. */
public final class Sparkles {

	private static final int MAX = 32;
	private static final int LIFE = 12;

	public int color;
	private final int[] x = new int[MAX];
	private final int[] y = new int[MAX];
	private final int[] dx = new int[MAX];
	private final int[] dy = new int[MAX];
	private final int[] life = new int[MAX];

	/** Sends count sparks from (x0, y0), as many as there are free. */
	public final void spawn(int x0, int y0, int count) {
		for (int i = 0; i < MAX && count > 0; i++) {
			if (life[i] == 0) {
				x[i] = x0;
				y[i] = y0;
				dx[i] = RandomUtil.nextInt(7) - 3;
				dy[i] = -1 - RandomUtil.nextInt(4);
				life[i] = LIFE;
				count--;
			}
		}
	}

	public final void update() {
		for (int i = 0; i < MAX; i++) {
			if (life[i] > 0) {
				x[i] += dx[i];
				y[i] += dy[i];
				life[i]--;
			}
		}
	}

	public final void paint(Graphics g) {
		g.setColor(color);
		for (int i = 0; i < MAX; i++) {
			if (life[i] > 0) {
				g.fillRect(x[i] - 1, y[i] - 1, 3, 3);
			}
		}
	}
}
