/**
 * Math that CLDC lacks.
 */
public class MathUtil {
    /**
     * Rounds to the nearest whole number, halves up: 2.5 gives 3 and -2.5 gives -2.
     */
    public static long round(double value) {
        return (long) Math.floor(value + 0.5);
    }
}
