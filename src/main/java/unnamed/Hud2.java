package unnamed;

/**
 * The fireworks at the finish: each call sets off one rocket.
 */
public final class Hud2 {
    HudRenderer renderer = new HudRenderer();

    public final void launch(int x, int y, int velocity) {
        // Every rocket starts at y 312; y and velocity are not passed on.
        this.renderer.setLaunchPoint(x, 312);
        this.renderer.launch((byte) 1, 1, null);
    }


}
