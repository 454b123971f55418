package symantec.itools.db.pro;

/*
"Unique" means that the record is uniquely identifiable. 
"Unique Modified" means that each field that has been modified should be checked to ensure that the data that is being committed is the same as what is contained in the database. 
"All" means that all the fields should be checked. 
The default for this property is "Unique Modified". 
*/

class OptimisticConcurrency {

    /**
     * An entry's array index is its int value (0 Unique, 1 Unique Modified, 2 All). Reordering the
     * array changes what stored ints mean.
     */
    private static final String[] _strings = new String[]
    {
        "Unique",
        "Unique Modified",
        "All"
    };

    private static final int DEFAULT_SETTING = 1; // Unique Modified

	/**
	 * Any index outside 0..2 falls back to "Unique Modified". For example, 5 and -1 both give
	 * "Unique Modified".
	 */
	public static String getStringValue(int n) {
        try { return _strings[n];
		} catch (Exception e) { return  _strings[DEFAULT_SETTING];
        }
    }

    /**
     * The match is exact and case-sensitive. An unknown string gives 1. A null string throws
     * inside the try and also gives 1.
     */
    public static int getIntValue(String s)
    {
        try {
            int iValue = DEFAULT_SETTING;
            for (int i = 0; i < _strings.length; i++)
                if (s.equals(_strings[i]))
                    iValue = i;
            return iValue;
        } catch (Exception e) { return DEFAULT_SETTING; }
    }

    public static String getDefaultAsString() { return _strings[DEFAULT_SETTING]; }
    public static int getDefaultAsInt() { return DEFAULT_SETTING; }
}
