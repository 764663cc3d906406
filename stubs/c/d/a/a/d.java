// Stand-in for the obfuscated image-filter library c.d.a.a, which can't be had here: crystallize.
package c.d.a.a;

import java.util.Random;

/**
 * Splits the image into Voronoi cells around seed points, one jittered seed per grid square, and
 * fills each cell with the colour at its seed.
 */
public class d extends k {

    private static final int CELL = 16;

    @Override
    public int[] a(int[] pixels, int width, int height) {
        int columns = (width + CELL - 1) / CELL;
        int rows = (height + CELL - 1) / CELL;
        int[] seedX = new int[columns * rows];
        int[] seedY = new int[columns * rows];
        Random random = new Random(columns * 31 + rows);
        for (int i = 0; i < columns * rows; i++) {
            seedX[i] = Math.min(width - 1, (i % columns) * CELL + random.nextInt(CELL));
            seedY[i] = Math.min(height - 1, (i / columns) * CELL + random.nextInt(CELL));
        }

        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The nearest seed lies in this grid square or one of its eight neighbours.
                int best = 0;
                int bestDistance = Integer.MAX_VALUE;
                for (int row = Math.max(0, y / CELL - 1); row <= Math.min(rows - 1, y / CELL + 1); row++) {
                    for (int column = Math.max(0, x / CELL - 1); column <= Math.min(columns - 1, x / CELL + 1); column++) {
                        int i = row * columns + column;
                        int dx = seedX[i] - x;
                        int dy = seedY[i] - y;
                        if (dx * dx + dy * dy < bestDistance) {
                            bestDistance = dx * dx + dy * dy;
                            best = i;
                        }
                    }
                }
                out[y * width + x] = pixels[seedY[best] * width + seedX[best]];
            }
        }
        return out;
    }
}
