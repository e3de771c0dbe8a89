/**
 *  Reads the device IMEI and model and hashes them for DeviceId
 */
public class DeviceIdSource {

    /**
     *	Read the IMEI code, using the vendor specific
     *	system property where known
     *	 
     *	@return the IMEI of the device, or the platform
     *	string when there is no such system property
     */
	public final static String readImei() {
		String n = null;
		String platform = UIManager.detectPlatform().toLowerCase();
		// The vendor property is chosen from the platform string in this order, and the first
		// match wins.
		if (platform.indexOf("sony") >= 0) {
			n = System.getProperty("com.sonyericsson.imei");
		} else if (platform.indexOf("samsung") >= 0) {
			n = System.getProperty("com.samsung.imei");
		} else if (platform.indexOf("moto") >= 0) {
			n = System.getProperty("com.motorola.IMEI");
		} else if (platform.indexOf("nokia") >= 0) {
			// Tries three property names in order and keeps the first non-null value.
			if (n == null) {
				n = System.getProperty("phone.imei");
			}
			if (n == null) {
				n = System.getProperty("com.nokia.IMEI");
			}
			if (n == null) {
				n = System.getProperty("com.nokia.mid.imei");
			}
		} else if (platform.indexOf("siemens") >= 0) {
			n = System.getProperty("com.siemens.imei");
		} else {
			n = System.getProperty("IMEI");
		}
		// The platform string is returned when no property gave a value.
		if (null == n) {
			// Fall back to the platform string
			n = UIManager.detectPlatform();
		}
		return n;
	}

	/**
	 *	@return the platform string up to the first / char
	 */
	public final static String readModel() {
		String model = UIManager.detectPlatform();
		// we need to cut off anything after and including the first / char
		if (model.indexOf('/') > 0) {
			model = model.substring(0, model.indexOf('/'));
		}
		// a filtered copy is built, but the unfiltered model is returned
		StringBuffer l = new StringBuffer();
		for (int i = 0; i < model.length(); i++) {
			char c = model.charAt(i);
			if (((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z')) || " \\/_-.,".indexOf(c) > -1) {
				l.append(c);
			}
		}
		return model;
	}
    
    public final static long hashDeviceId(String deviceId) {
		// getBytes uses the platform default encoding, so non-ASCII ids may hash differently
		// between platforms.
		byte[] key = deviceId.getBytes();
		long hash = 0x0000000000000000L;
		long[] buffer = new long[9];
		long[] message = { 32, 0xC400000000000000L, 0 };
		byte[] msg = new byte[64];
		byte[] salt = "F>RUP?K4B./;:'Z,AQ(JG.I;=:+)ACGS".getBytes();
		
		// A null build variant is replaced with "unk", which also changes the shared Settings
		// field.
		if (null == Settings.buildVariant) {
			Settings.buildVariant = "unk";
		}
		// The variant suffix picks the 10-byte prefix of the first block, so one IMEI gives a
		// different code per variant.
		if (Settings.buildVariant.endsWith("cd")) {
			System.arraycopy("DGRF100003".getBytes(), 0, msg, 0, 10);
		} else if (Settings.buildVariant.endsWith("ua")) {
			System.arraycopy("DGRF100004".getBytes(), 0, msg, 0, 10);
		} else {
			System.arraycopy("DGRF100002".getBytes(), 0, msg, 0, 10);
		}
		DeviceIdSource.mixBlock(buffer, message, msg, 0, salt);

		message[0] = 0;
		message[1] = 0x7000000000000000L;
		// Full 64-byte blocks are consumed while more than 64 bytes remain, so the final block
		// holds the rest. 130 bytes give two full blocks and 2 final bytes; 128 bytes give one
		// full block and a final 64.
		while (message[0] < key.length - 64) {
			message[0] += 64;
			DeviceIdSource.mixBlock(buffer, message, key, (int) message[0] - 64, salt);
			message[1] = 0x3000000000000000L;
		}

		msg = new byte[64];
		// The remainder is copied into a fresh zeroed 64-byte block.
		System.arraycopy(key, (int) message[0], msg, 0, key.length - (int) message[0]);
		message[0] = key.length;
		// The top bit of message[1] marks the final key block.
		message[1] = message[1] | 0x8000000000000000L;
		
		DeviceIdSource.mixBlock(buffer, message, msg, 0, salt);

		message[0] = 8;
		message[1] = 0xFF00000000000000L;
		DeviceIdSource.mixBlock(buffer, message, new byte[64], 0, salt);

		for (int i = 0; i < 5; i++) {
			// Takes the five low bytes of buffer[0], lowest first, each as a signed byte, so the
			// result can be negative.
			hash = (hash << 8) + (byte) (buffer[i / 8] >> (i & 7) * 8);
		}
		return hash;
	}

	/**
	 * Reads 64 bytes of m from start, mixes them with the state in buffer and with message, and
	 * writes the new state to buffer[0..7]. buffer[8] and message[2] are overwritten as working
	 * words.
	 */
	private static void mixBlock(final long[] buffer, final long[] message, final byte[] m, final int start, final byte[] salt) {
		long[] v = new long[8];
		long[] mCopy = new long[8];
		int i, a, b, s2;
		buffer[8] = 0x5555555555555555L;
		for (i = 0; i < 8; i++) {
			// Fetch 8 bytes into a long, first byte lowest
			for (b = 7; b >= 0; b--) {
				// m must hold start + 64 bytes. Bytes are packed with the first byte lowest.
				mCopy[i] = (mCopy[i] << 8) + (m[start + i * 8 + b] & 0xFF);
			}
			v[i] = mCopy[i] + buffer[i];
			buffer[8] ^= buffer[i];
		}
		v[5] += message[0];
		v[6] += message[1];
		message[2] = message[0] ^ message[1];
		// Runs 18 rounds of 16 steps. s2 alternates between 0 and 16, so salt needs at least 32
		// bytes.
		for (i = 1, s2 = 0; i <= 18; i++) {
			// Mix
			for (int j = 0; j < 16; j++) {
				a = 2 * (j + (1 + j + j) * (j / 4) & 3);
				b = 1 + j + j & 7;
				byte off = salt[s2 + j];
				// Exploit that Java shifts always have 6 bits operand
				int rot = off - 32;
				v[b] = (v[b] << rot | v[b] >>> 64 - rot) ^ (v[a] += v[b]);
			}
			// Permute
			for (b = 0; b < 8; b++) {
				// buffer has 9 words, so indexing modulo 9 cycles through all of them, including
				// buffer[8].
				v[b] += buffer[(i + b) % 9];
			}
			v[5] += message[i % 3];
			v[6] += message[(i + 1) % 3];
			v[7] += (long) i;
			s2 = s2 ^ 16;
		}
		for (i = 0; i < 8; i++) {
			// The input words are XORed into the final state.
			buffer[i] = mCopy[i] ^ v[i];
		}
	}
}
