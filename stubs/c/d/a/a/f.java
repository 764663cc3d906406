// Stand-in for the obfuscated image-filter library c.d.a.a, which can't be had here: kaleidoscope.
package c.d.a.a;

/**
 * Mirrors angular segments around the centre, so every segment shows the same wedge of the image.
 */
public class f extends k {

    private static final double SEGMENT = Math.PI / 3;

    private int edgeMode;

    /**
     * Edge mode 1: a sample outside the image takes the nearest edge pixel; otherwise it is
     * transparent.
     */
    public void a(int edgeMode) {
        this.edgeMode = edgeMode;
    }

    @Override
    public int[] a(int[] pixels, int width, int height) {
        double centreX = width / 2.0;
        double centreY = height / 2.0;
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double dx = x - centreX;
                double dy = y - centreY;
                double radius = Math.sqrt(dx * dx + dy * dy);
                double angle = Math.atan2(dy, dx) + Math.PI;
                angle = angle % (2 * SEGMENT);
                if (angle > SEGMENT)
                    angle = 2 * SEGMENT - angle;
                int sourceX = (int) Math.floor(centreX + radius * Math.cos(angle));
                int sourceY = (int) Math.floor(centreY + radius * Math.sin(angle));
                boolean inside = sourceX >= 0 && sourceX < width && sourceY >= 0 && sourceY < height;
                if (inside || edgeMode == 1) {
                    sourceX = Math.max(0, Math.min(width - 1, sourceX));
                    sourceY = Math.max(0, Math.min(height - 1, sourceY));
                    out[y * width + x] = pixels[sourceY * width + sourceX];
                }
            }
        }
        return out;
    }
}
