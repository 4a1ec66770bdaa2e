package unnamed;

public final class Track2 {

    /**
     * A segment of track with a constant slope.
     * Slope expressed as fixed-point ratio (x100).
     */

    public int startX;      // Starting X coordinate (map space)
    public int startY;      // Starting Y coordinate
    public int endX;        // Ending X coordinate
    public int groundY;     // Ground level Y coordinate
    public int slope;       // Slope ratio * 100 (for fixed-point math)

    /**
     * Calculate Y offset at given X position on slope.
     *
     * @param x mapX position
     * @return relative Y offset from endpoint
     */
    public final int offsetAt(int x) {
        // Example: endX 100 and slope 50 give offsetAt(60) = (60 - 100) * 50 / 100 = -20.
        return (x - endX) * slope / 100;  // Fixed-point calculation
    }

    /**
     * Constructor - calculate slope ratio from start and end coordinates.
     * Ground level is always 181.
     *
     * @param startX starting X position
     * @param startY starting Y position
     * @param endX ending X position
     * @param groundY not used
     */
    public Track2(int startX, int startY, int endX, int groundY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        // Ground is fixed at 181 whatever groundY is passed, and slope runs from startY to that
        // ground. Example: startX 0, startY 131, endX 100 give 100 * 50 / 100 = 50. endX must
        // differ from startX or the division throws.
        this.groundY = 181;

        // Calculate slope ratio (fixed point * 100)
        slope = 100 * (181 - startY) / (endX - startX);

        // Enforce minimum and maximum slope angles
        if (Math.abs(slope) < 10) {
            // Integer division truncates toward zero. Magnitudes below 10 are raised to 10 keeping
            // the sign, with 0 going to 10. Magnitudes above 500 are cut to 500.
            slope = slope < 0 ? -10 : 10;
        }
        if (Math.abs(slope) > 500) {
            slope = slope < 0 ? -500 : 500;
        }
    }
}
