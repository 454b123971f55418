/*
 * Describes one editable property by name, sub-name, index and read-only flag, and lets each
 * subclass turn an incoming value into a typed object through CreateValue. The constructor always
 * leaves is_dynamic false; since the field is public, it can be changed afterwards. The constants
 * name fixed property codes, all negative.
 */
package symantec.dti;

public abstract class PropInfo 
{
	public PropInfo(String name, String sub_name, int index, boolean is_readonly)
	{ 
		this.name         = name; 
		this.sub_name     = sub_name; 
		this.index        = index; 
		this.is_readonly  = is_readonly; 
		this.is_dynamic   = false; 
	}
	
	/**
	 * In the subclasses shown, the input is cast to a String and parsed, returning null when the
	 * input is not a String or cannot be parsed, except for PropInfoCustom, which returns its
	 * argument unchanged.
	 */
	abstract   public Object CreateValue(Object obj);
	
	public     String   name;
	public     String   sub_name;
	public     int      index;
	public     boolean  is_readonly;
	public		boolean 	is_dynamic;

	/**
	 * The codes run from -10 to -44 with one distinct value per name, so a new code needs a value
	 * outside that range.
	 */
	public static final int kXPos             = -10;
	public static final int kYPos             = -11;
	public static final int kWidth            = -12;
	public static final int kHeight           = -13;
	public static final int kTitle            = -14;
	public static final int kFgColor          = -15;
	public static final int kBkColor          = -16;
	public static final int kFont             = -17;
	public static final int kPlacement        = -18;
	public static final int kForeground       = -19;
	public static final int kBackground       = -20;
	public static final int kFontName         = -21;
	public static final int kFontSize         = -22;
	public static final int kFontBold         = -23;
	public static final int kFontItalic       = -24;
	public static final int kUseParentsFont   = -25;   	
	public static final int kUseParentsForeground = -26;	
	public static final int kUseParentsBackground = -27;   	
	public static final int kGBCGridX         = -28;
	public static final int kGBCGridY         = -29;
	public static final int kGBCGridWidth     = -30;
	public static final int kGBCGridHeight    = -31;
	public static final int kGBCWeightX       = -32;
	public static final int kGBCWeightY       = -33;
	public static final int kGBCAnchor        = -34;
	public static final int kGBCFill          = -35;
	public static final int kGBCInsetTop      = -36;
	public static final int kGBCInsetLeft     = -37;
	public static final int kGBCInsetBottom   = -38;
	public static final int kGBCInsetRight    = -39;
	public static final int kGBCIPadX         = -40;
	public static final int kGBCIPadY         = -41;
	public final static int kUsePreferredSize = -42;

	public final static int kFontGroup        = -43;
	public final static int kCardName         = -44;

}
