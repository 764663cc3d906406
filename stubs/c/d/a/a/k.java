// Stand-in for the obfuscated image-filter library c.d.a.a, which can't be had here: the filter
// type.
package c.d.a.a;

public abstract class k {

    /**
     * Filters ARGB pixels, row by row, into a new array of the same size.
     */
    public abstract int[] a(int[] pixels, int width, int height);
}
