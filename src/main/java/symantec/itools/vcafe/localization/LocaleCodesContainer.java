package symantec.itools.vcafe.localization;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/*
Provides the following core services:

	1. Collecting the Locale codes and providing access to the representations of the Locales
	as such in string form to all other modules and plugins in this package.

	2.  Converting locale representations from the packed or "rep." form into the string form
	and back.

*/

public class LocaleCodesContainer {

	/**
	 * Filled once by the constructor in file order. Lookups below scan these lists one by one and
	 * return the first match.
	 */
	Vector codes, languages, countries;
	// Contains localization error messages
	static ResourceBundle localeCodesContainerBundle = ResourceBundle.getBundle("symantec.itools.vcafe.localization.LocaleCodesContainerBundle");
    
    LocaleCodesContainer()
    {
        codes = new Vector();
        languages = new Vector();
        countries = new Vector();
        String currentLine;

        // Any failure, such as a missing resource or a line with too few tokens, is swallowed and
        // leaves the lists with whatever was read before it.
        try {
            InputStreamReader isr = null;
            isr = new InputStreamReader( this.getClass().getResourceAsStream("JDK11_Supported_ISO_3166_Codes.txt") );

            BufferedReader br = new BufferedReader(isr,300);

            while ((currentLine = br.readLine()) != null) {
				codes.addElement(new CodeClass(currentLine));
            }
            isr = new InputStreamReader( this.getClass().getResourceAsStream("ISO_639_Codes_(Languages).txt") );
            br = new BufferedReader(isr,300);
            while ((currentLine = br.readLine()) != null) {
                int i=currentLine.indexOf('=');
                // The language codes we are interested in have the = sign under their 3rd character
                // Otherwise we are not including the language in our list
                if ( i == 2 ) {
                	languages.addElement(new LanguageClass(currentLine));
                }
            }
            isr = new InputStreamReader( this.getClass().getResourceAsStream("ISO_3166_Codes_(Countries).txt") );
            br = new BufferedReader(isr,300);
            while ((currentLine = br.readLine()) != null) {
                countries.addElement(new CountryClass(currentLine));
            }

         } catch ( Exception e ) {}
    }

    //***** Methods to convert a locale representation into an readable string *****

    String convertLocaleRepToLongForm ( String localeRep ) {
		// An empty rep is the default locale; getLocaleRepresentation maps "Default" back to "".
		if ( localeRep.equals(""))
	       return "Default";

		// Get the number of underscores in string
		int c = 0, i = 0, length;
		String temp = "";
		String language = "";
		String country = "";
		String variant = "";
		// The search starts at index 1, so an underscore in the first position is not counted.
		// More than two underscores match no case and give an empty result.
		while ( ( i = localeRep.indexOf('_', i+1 ) ) != -1 ) {
			c++;
		}

		// Cases fall through: variant, then country, then language
		length = localeRep.length();
		switch ( c ) {
		case 2:
			i = localeRep.lastIndexOf('_');
			variant = localeRep.substring(i+1,length);
			length = i;

		case 1:
			// Searches only before the variant already cut off, e.g. "en_US_WIN" gives variant
			// "WIN", country "US" and language "en".
			i = localeRep.lastIndexOf('_',length-1);
			country = localeRep.substring(i+1, length);
			length = i;

		case 0:
			language = localeRep.substring(0,length);
		}

		// Unknown codes become "" and are left out, so an unknown language with a known country
		// gives a string starting with "/".
		language = getLanguage(language);
		country = getCountry(country);

	    if (! variant.equals("")) temp = "/" + variant;
		if (! country.equals("")) temp = "/" + country + temp;
		if (! language.equals("")) temp = language + temp;

		return temp;
    }

    /*
		Returns a list of country names, starting with "None".
		If fromCodes is set, the returned list will only contain
		countries that are listed for the given language.
	*/
	public Vector getCountries ( boolean fromCodes, String language ) {
        Vector countries2 = new Vector();
        countries2.addElement("None");
        int i;
        int size;

        if ( fromCodes == false ) {
			size = countries.size();
        	for ( i = 0; i < size; i ++) {
         		countries2.addElement(((CountryClass)countries.elementAt(i)).getCountry());
        	}
        }
        else {
			size = codes.size();
        	for ( i = 0; i < size; i ++) {
         		// Only grab code for the given language
         		CodeClass c1 = (CodeClass)codes.elementAt(i);

         		// Compared against the same values getLanguages(true) returns.
         		if ( c1.getLanguage().equals(language) )
					countries2.addElement(c1.getCountry());
        	}
        }

        return countries2;
    }

    public String getCountry ( String rep ) {
        int size = countries.size();

        for (int i = 0; i < size; i ++) {
            CountryClass c = (CountryClass)countries.elementAt(i);

            if ( c.getRepresentation().equals(rep))
                return c.getCountry();
        }
        // Returns "" rather than null when nothing matches; callers test for "".
        return "";
    }

    public String getCountryRepresentation( String ct ) {
        int size = countries.size();
        for (int i = 0; i < size; i ++) {
            CountryClass c = (CountryClass)countries.elementAt(i);
            if ( c.getCountry().equals(ct))
                return c.getRepresentation();

        }
        return "";
    }

    public String getLanguage ( String rep ) {
        int size = languages.size();
        for (int i = 0; i < size; i ++) {
            LanguageClass l = (LanguageClass)languages.elementAt(i);
            if ( l.getRepresentation().equals(rep))
                return l.getLanguage();
        }
        return "";
    }

    public String getLanguageRepresentation ( String lang ) {
		String temp2 = "";
    	try {
			int size = languages.size();
        	for (int i = 0; i < size; i ++) {
            	LanguageClass l = (LanguageClass)languages.elementAt(i);
            	if ( l.getLanguage().equals(lang)) {
            		return l.getRepresentation();
            	}
        	}
		} catch ( Exception e ) {
			// Errors are printed and answered with "", the same as no match.
			System.out.println(localeCodesContainerBundle.getString("Language_Rep_Error"));
		}
        return temp2;
    }

	/*
		Returns a list of language names, starting with "None".
		If fromCodes is set, consecutive duplicates from the codes list are skipped.
	*/
    public Vector getLanguages (boolean fromCodes) {
        Vector languages2 = new Vector();
        languages2.addElement("None");
        int i;
		int size;

        if ( fromCodes == false ) {
			size = languages.size();
        	for ( i = 0; i < size; i ++) {
         		languages2.addElement(((LanguageClass)languages.elementAt(i)).getLanguage());
        	}
        }
        else {
			size = codes.size();
        	for ( i = 0; i < size; i ++) {
         		CodeClass c1;
         		boolean addElement = true;
        		c1 = (CodeClass)codes.elementAt(i);
         		if ( languages2.size() > 0 ) {
         			// Only the previous entry is compared, so the codes file must be grouped by
         			// language for the list to have no duplicates.
         			if ( ((String)languages2.elementAt(languages2.size()-1)).equals(c1.getLanguage())) {
          				addElement = false;
         			}
         		}
         		if (addElement == true ) {
         			languages2.addElement(c1.getLanguage());
         		}
         	}
         }
         return languages2;
    }

    String getLocaleRepresentation( String locale ) {
      String temp2 = "";
      // Inverse of convertLocaleRepToLongForm: "Lang/Country/Variant" becomes lang_country_variant
      // from the tables. Text after the second slash, further slashes included, is kept as the
      // variant.
      if ( ! locale.equals("Default") ) {
        String ctry = "";
        String var = "";
        int i = locale.indexOf("/");
        String langRep = locale;
        if ( i != -1 ) {
          langRep = locale.substring(0,i);
          int length = locale.length();

          i = locale.indexOf("/",i+1);
          // No variant
          if ( i == -1 ) {
          ctry = locale.substring(locale.indexOf("/")+1, length);
          }
          // Variant on end
          else {
            ctry = locale.substring(locale.indexOf("/")+1, i);
            var = locale.substring(i+1, length);
          }
        }
        String lang = "";
        String ctry1 = "";

        lang = getLanguageRepresentation ( langRep );
        ctry1 = getCountryRepresentation ( ctry );
        temp2 = lang;
        // The variant is kept only when the country resolves. An unknown language with a known
        // country gives a rep starting with "_".
        if (! ctry1.equals("") ) {
          temp2 = temp2 + '_' + ctry1;
          if ( ! var.equals("") ) {
            temp2 = lang + '_' + ctry1 + '_' + var;
          }
        }
      }
      return temp2;
    }



  //****** A bunch of helper classes **********************************

    public class CodeClass {
        String countryCode;
        String language;
        String country;
		String delims = "=,\n";

		// use delims to spew out the above substrings
        CodeClass ( String line ) {
            StringTokenizer st = new StringTokenizer(line,delims);
            countryCode = st.nextToken();
            language = st.nextToken();
            country = st.nextToken();
        }
        public String getCountry ( ) { return country; }
        public String getCountryCode ( ) { return countryCode; }
        public String getLanguage ( ) { return language; }
    }

    /**
     * Line form is code=name.
     */
    public class LanguageClass {
        String representation;
        String language;
		String delims = "=";
        LanguageClass ( String line ) {
            StringTokenizer st = new StringTokenizer(line,delims);
            representation = st.nextToken();
            language = st.nextToken();
        }
        public String getLanguage ( ) { return language; }
        public String getRepresentation ( ) { return representation; }
    }

    /**
     * The reverse of LanguageClass: line form is name=code.
     */
    public class CountryClass {
        String representation;
        String country;
		String delims = "=";
        CountryClass ( String line ) {
            StringTokenizer st = new StringTokenizer(line,delims);
            country = st.nextToken();
            representation = st.nextToken();
        }
        public String getCountry ( ) { return country; }
        public String getRepresentation ( ) { return representation; }
    }
}
