package unnamed;

/**
 * DRAW IN GAME HUD
 */
public final class Hud2 {
    HudRenderer renderer = new HudRenderer();

    public final void showHud(int carX, int carY, int velocity) {
        // The second size argument is always 312; carY and velocity are not passed on.
        this.renderer.setSize(carX, 312);
        this.renderer.draw((byte) 1, 1, null);
    }


}
