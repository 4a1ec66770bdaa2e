/*
 * Lays out obstacles left to right along one x axis, picking each chunk's layout from eleven
 * recipes in a fixed rotation, with a random gap between chunks. generateChunk resets the shared
 * static state, runs the recipes and returns every obstacle as one flat array, leaving the end
 * position in nextX. The recipes that place points write their positions into markers as a side
 * effect. markers is only created by generateChunk, so buildFixedSpacedPair needs at least one
 * earlier generateChunk call.
 */
package unnamed;

import java.util.Vector;

// Procedurally generates chunks of obstacles using a fixed cycle of recipes.
// Recipes that place points add their positions to `markers`.
public final class LevelBuilder {

    public static int nextX = 0;          // start x for whatever follows the last generated chunk
    /**
     * Set to zero on each generateChunk call and raised by 3 or 4 in recipes 5 to 10.
     */
    private static int patternCount = 0;
    /**
     * Each generateChunk call replaces this with a new Vector; any reference kept from an earlier
     * call still points to the old list.
     */
    public static Vector markers;         // point positions added by the recipes

    // Generates `chunkCount` chunks by cycling through the recipe list, starting
    // at x = 250 with the first recipe. The end position is left in nextX.
    public static Obstacle[] generateChunk(int chunkCount)
    {
        patternCount = 0;
        markers = new Vector();
        Vector all = new Vector();

        int built = 0;
        // The first chunk always starts at x 250 with recipe 0, so the layout sequence is the same
        // on every call; only the gaps between chunks vary.
        int x = 250;
        int recipe = 0;
        Obstacle[] group = null;

        // The post-increment runs the body exactly chunkCount times; for zero or a negative count
        // the loop is skipped, the result is empty and nextX is 250.
        while (built++ < chunkCount)
        {
            // Recipes 0, 1, 3 and 5 hand x to helpers that advance only their own copy, while the
            // inline cases advance x obstacle by obstacle; either way x is overwritten after the
            // switch.
            switch (recipe)
            {
                case 0: group = buildPlainRun(x); break;

                case 1: group = buildAlternateRun(x); break;

                case 2:
                    group = new Obstacle[2];
                    group[0] = Obstacle.create(x, 2);
                    // Each obstacle is followed by its width plus a fixed gap; the point layout is
                    // then placed at that new x, the same x the next obstacle starts at.
                    x += group[0].getWidth() + 10;
                    PointLayouts.addGridSix(markers, x, 61);
                    group[1] = Obstacle.create(x, 1);
                    break;

                case 3: group = buildSpacedPair(x); break;

                case 4:
                    group = new Obstacle[4];
                    group[0] = Obstacle.create(x, 2);
                    x += group[0].getWidth() + 15;
                    // This recipe places its points at y 101, not the 61 used by most others.
                    PointLayouts.addGridSix(markers, x, 101);

                    group[1] = Obstacle.create(x, 0);
                    x += group[1].getWidth() + 15;
                    PointLayouts.addVerticalTriple(markers, x, 101);

                    group[2] = Obstacle.create(x, 0);
                    x += group[2].getWidth() + 15;
                    PointLayouts.addVerticalTriple(markers, x, 101);

                    group[3] = Obstacle.create(x, 0);
                    break;

                case 5:
                    group = buildTriple(x);
                    // The helper does not touch patternCount, so the count for this recipe is
                    // added here.
                    patternCount += 3;
                    break;

                case 6:
                    // four type-4 obstacles, 5px apart
                    group = new Obstacle[4];
                    group[0] = Obstacle.create(x, 4);
                    x += group[0].getWidth() + 5;
                    group[1] = Obstacle.create(x, 4);
                    x += group[1].getWidth() + 5;
                    group[2] = Obstacle.create(x, 4);
                    x += group[2].getWidth() + 5;
                    group[3] = Obstacle.create(x, 4);
                    patternCount += 4;
                    break;

                case 7:
                    group = new Obstacle[5];

                    group[0] = Obstacle.create(x, 2);
                    x += group[0].getWidth() + 10;
                    // Recipes 7 to 10 place points before some obstacles but not others, so only
                    // the obstacles directly after a PointLayouts call have points at their start.
                    PointLayouts.addGridSix(markers, x, 61);

                    group[1] = Obstacle.create(x, 4);
                    x += group[1].getWidth() + 10;
                    group[2] = Obstacle.create(x, 4);
                    x += group[2].getWidth() + 10;
                    group[3] = Obstacle.create(x, 1);
                    x += group[3].getWidth() + 10;
                    PointLayouts.addSquare(markers, x, 61);

                    group[4] = Obstacle.create(x, 4);
                    patternCount += 3;
                    break;

                case 8:
                    group = new Obstacle[4];

                    group[0] = Obstacle.create(x, 2);
                    x += group[0].getWidth() + 5;
                    PointLayouts.addSquare(markers, x, 61);

                    group[1] = Obstacle.create(x, 4);
                    x += group[1].getWidth() + 5;
                    group[2] = Obstacle.create(x, 4);
                    x += group[2].getWidth() + 5;
                    group[3] = Obstacle.create(x, 4);
                    patternCount += 3;
                    break;

                case 9:
                    group = new Obstacle[5];

                    group[0] = Obstacle.create(x, 1);
                    x += group[0].getWidth() + 10;
                    PointLayouts.addSquare(markers, x, 61);

                    group[1] = Obstacle.create(x, 3);
                    x += group[1].getWidth() + 10;
                    group[2] = Obstacle.create(x, 1);
                    x += group[2].getWidth() + 5;
                    PointLayouts.addSquare(markers, x, 61);

                    group[3] = Obstacle.create(x, 4);
                    x += group[3].getWidth() + 5;
                    group[4] = Obstacle.create(x, 4);
                    patternCount += 3;
                    break;

                case 10:
                    group = new Obstacle[7];

                    group[0] = Obstacle.create(x, 0);
                    x += group[0].getWidth() + 5;
                    // The three squares in this recipe sit 10 higher each time: y 61, then 51,
                    // then 41.
                    PointLayouts.addSquare(markers, x, 61);

                    group[1] = Obstacle.create(x, 4);
                    x += group[1].getWidth() + 5;
                    group[2] = Obstacle.create(x, 1);
                    x += group[2].getWidth() + 5;
                    PointLayouts.addSquare(markers, x, 51);

                    group[3] = Obstacle.create(x, 4);
                    x += group[3].getWidth() + 5;
                    group[4] = Obstacle.create(x, 2);
                    x += group[4].getWidth() + 5;
                    PointLayouts.addSquare(markers, x, 41);

                    group[5] = Obstacle.create(x, 4);
                    x += group[5].getWidth() + 5;
                    group[6] = Obstacle.create(x, 4);
                    patternCount += 4;
                    break;
            }

            // advance the recipe index (mod 11) and append this group's obstacles;
            // the next chunk starts 150px plus a random gap past the end of this
            // group's last obstacle.
            recipe = (recipe + 1) % 11;
            // recipe stays within 0 to 10 after the modulo, so every pass matches a case and group
            // is never null here.
            for (int i = 0; i < group.length; i++)
            {
                all.addElement(group[i]);
                // This depends only on the group's last obstacle, so each pass gives the same base
                // with a new random term and the last pass's value is kept. If that obstacle's
                // backRamp.endX is 400, the next chunk starts at 550 plus RandomUtil.nextInt(150).
                x = group[group.length - 1].backRamp.endX + 150 + RandomUtil.nextInt(150);
            }
        }
        // Holds the start computed for a chunk that was never built, which is where a following
        // run of obstacles could begin.
        nextX = x;

        Obstacle[] tiles = new Obstacle[all.size()];
        // copyInto keeps the order of addition, so obstacles come out sorted by x across the whole
        // run.
        all.copyInto(tiles);

        return tiles;
    }

    // three type-0 obstacles with a row of points in each of the first two gaps
    private static Obstacle[] buildPlainRun(int x)
    {
        Obstacle[] group = new Obstacle[3];
        for (int j = 0; j < group.length; j++)
        {
            group[j] = Obstacle.create(x, 0);
            // x here is a copy of the argument, so the caller's x does not move; with a 40px
            // obstacle at 250, the next one and its points start at 295.
            x += group[j].getWidth() + 5;
            if (j < 2)
                PointLayouts.addHorizontalTriple(markers, x, 61);
        }
        return group;
    }

    // two type-1 obstacles with a row of points in the gap
    private static Obstacle[] buildAlternateRun(int x)
    {
        Obstacle[] group = new Obstacle[2];
        for (int j = 0; j < group.length; j++)
        {
            group[j] = Obstacle.create(x, 1);
            // The wider 20px gap leaves room for the row of points placed after the first
            // obstacle.
            x += group[j].getWidth() + 20;
            if (j == 0)
                PointLayouts.addHorizontalTriple(markers, x, 61);
        }
        return group;
    }

    // a type-1 obstacle, a six-point grid, then a type-0 obstacle
    private static Obstacle[] buildSpacedPair(int x)
    {
        Obstacle[] group = new Obstacle[2];
        group[0] = Obstacle.create(x, 1);
        // The six-point grid goes at the second obstacle's start, 20px past the end of the first.
        x += group[0].getWidth() + 20;
        PointLayouts.addGridSix(markers, x, 61);
        group[1] = Obstacle.create(x, 0);
        return group;
    }

    // three type-3 obstacles, 10px apart
    private static Obstacle[] buildTriple(int x)
    {
        Obstacle[] group = new Obstacle[3];
        group[0] = Obstacle.create(x, 3);
        x += group[0].getWidth() + 10;
        group[1] = Obstacle.create(x, 3);
        x += group[1].getWidth() + 10;
        group[2] = Obstacle.create(x, 3);
        return group;
    }

    // a single type-0 obstacle
    public static Obstacle[] buildSingleTile(int x)
    {
        Obstacle[] group = new Obstacle[1];
        for (int j = 0; j < group.length; j++)
        {
            group[j] = Obstacle.create(x, 0);
            // Only one obstacle is built, so the advanced x has no effect on the result.
            x += group[j].getWidth() + 20;
        }
        return group;
    }

    // Same layout as buildSpacedPair, always at x = 100; the argument is ignored.
    public static Obstacle[] buildFixedSpacedPair(int fixedX)
    {
        Obstacle[] group = new Obstacle[2];
        // Both obstacles are placed from a fixed start of 100, whatever x is passed in.
        group[0] = Obstacle.create(100, 1);
        int x = 100 + group[0].getWidth() + 20;
        PointLayouts.addGridSix(markers, x, 61);
        group[1] = Obstacle.create(x, 0);
        return group;
    }

    // Same layout as buildTriple, always at x = 100; the argument is ignored.
    public static Obstacle[] buildFixedTriple(int fixedX)
    {
        Obstacle[] group = new Obstacle[3];
        // Same spacing as buildTriple: each of the three obstacles is placed 10px after the end of
        // the one before it.
        group[0] = Obstacle.create(100, 3);
        int x = 100 + group[0].getWidth() + 10;
        group[1] = Obstacle.create(x, 3);
        x += group[1].getWidth() + 10;
        group[2] = Obstacle.create(x, 3);
        return group;
    }
}
