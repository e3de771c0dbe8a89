/**
 *  Builds a numeric device code from a hash of the device IMEI.
 */
public final class DeviceId {

    /**
     *  Return a local unique device ID as a string of numbers
     */
    public final static String getDeviceCode(final int account) {
    	String imei = DeviceIdSource.readImei();
    	getModelName();
        long hash = DeviceIdSource.hashDeviceId(imei);
        // The hash is under 2^40 in magnitude, so negating it never overflows.
        if(hash < 0) {
            hash = -hash;
        }
        StringBuffer sb = new StringBuffer();
        // Takes the eight lowest decimal digits, least significant first, with a dash after the
        // fourth. 12345678 gives "8765-4321".
        for(int i = 0; i < 8; i++) {
            sb.append(hash % 10);
            hash /= 10;
            if(3 == i) {
                sb.append('-');
            }
        }
        // Accounts above 1 are appended; account 3 gives "8765-4321-3".
        if(account > 1) {
        	sb.append("-");
        	sb.append(String.valueOf(account));
        }
        return sb.toString();
    }
    

	/**
	 *	Expose the IMEI query to other classes
	 *	
	 *	@return the IMEI of the device, or the platform
	 *	string when none is available
	 */
	public final static String getImei() {
		return DeviceIdSource.readImei();
	}
	
	/**
	 *	@return the model name of the device
	 */
	public final static String getModelName() {
		return DeviceIdSource.readModel();
	}

}
