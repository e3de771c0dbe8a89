/**
 * Modular arithmetic using only shifts and adds.
 */
public class ModArithmetic {
    /**
     * a mod n using binary shift and subtract.
     */
    public static long modulo(long a, long n) {
        long r = a;
        long nn = n, n2;

        // Align the MSB of n with the MSB of A
        // Don't shift beyond the word
        do {
            n2 = nn;
            nn <<= 1;
        } while ((nn <= r) && (nn > n2));

        // Shift down and subtract while we have a number to subtract
        while (n2 >= n) {
            if (n2 <= r) {
                r -= n2;
            }
            n2 >>= 1;

            // If r is zero we're done
            if (0 == r) break;
        }

        return r;
    }

    public static long modPow(long a, long b, long n) {
        long aMod = a;
        long bMod = b;
        long r = 1;

        // Uses one exponent bit per pass, lowest first, so there are at most 64 passes.
        for(int i=63;i>=0;i--) {
            // If the current bit is set, perform a multiply
            if (1 == (bMod & 0x01)) {
                r = mulMod(r, aMod, n);
            }

            bMod >>= 1;
            if (0 == bMod) break;

            // Multiply the base
            aMod = mulMod(aMod, aMod, n);
        }

        return r;
    }

    /**
     * Performs modular multiplication using only adds and shifts.
     *
     * @param m Multiplier
     * @param a Multiplicand
     * @param n Modulus
     * @return product mod n
     */
    private static long mulMod(long m, long a, long n) {
        long r = 0;
        long mm = m;
        long aa = a;

        // For m=5 (binary 101) this adds a and 4a.
        for (int i=63; i>=0; i--)
        {
            // If the current bit is set, perform a multiply
            if (1 == (mm & 0x01)) r = addMod(r, aa,n);

            mm >>= 1;
            if (0 == mm) break;

            // Double the base
            aa = addMod(aa, aa, n);
        }

        return r;
    }

    private static long addMod(long a, long b, long n) {
        // a+b must fit in a long, or modulo gets a negative sum.
        return modulo(a+b, n);
    }
}
