/**
 * Combines digits from Settings.deviceCode, the stored activation key and Settings.activationSeed into an
 * int. ActivationScreen.show compares the lookup result with Settings.activationSeed.
 */
public class ActivationCodeCalculator implements NameLookup
{
    public int lookupId(String lngStr)
    {
        char[] chars = (char[])(new String("%**wfhnw743jf8eg")).toCharArray();
        long[] key = { 0L, 0L }; // placeholder key

        for (int i = 0; i < 16; i++)
        {
            long b = key[(i >> 3)] >> ((i & 0x7) * 8);
            long ch = chars[i];
            chars[i] = (char)(int)(ch ^ b & 0xFFFF);
        }

        // Keeps only the digits of Settings.deviceCode up to its second dash. For "12-34-56" the
        // loop appends 1, 2, 3, 4, stops at the second dash and yields "1234".
        StringBuffer sb = new StringBuffer();
        int dashesFound = 0;
        for (int i = 0; i < Settings.deviceCode.length(); i++)
        {
            char ch = Settings.deviceCode.charAt(i);
            if ((ch >= '0') && (ch <= '9'))
            {
                sb.append(ch);
            }
            else if ('-' == ch)
            {
                dashesFound++;
            }
            if (2 == dashesFound)
            {
                break;
            }
        }

        // parseInt throws NumberFormatException when no digits were collected or when they exceed
        // int range.
        long part1 = Integer.parseInt(sb.toString());
        long part2 = Settings.activationSeed ^ part1;

        // The pair stored by ActivationScreen.onCommand through setBounds: the first four key
        // digits and the remaining digits.
        int[] activationKey = Settings.preferences.getBounds();

        // Exponent and modulus each come from one key word passed through modPow and are then
        // XORed with the seed.
        long exponent = ModArithmetic.modPow(key[0], 1949336803L, 2146253933L) ^ Settings.activationSeed;
        long modulus = ModArithmetic.modPow(key[1], 1476651527L, 2146253819L) ^ Settings.activationSeed;
        // The two stored halves are joined as decimal digits, so 1234 and 5678 become 12345678,
        // before that number is raised to the exponent.
        long result = ModArithmetic.modPow(activationKey[0] * 10000 + activationKey[1], exponent, modulus);
        result ^= part2;

        return (int)result;
    }

}
