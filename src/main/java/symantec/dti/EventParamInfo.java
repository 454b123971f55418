/*
 * Plain record for one event parameter: class, member and argument names plus a typecast flag.
 */
package symantec.dti;

public class EventParamInfo {
	public String clazz;
	public String member;
	public String arg;
	public boolean typecast;
	
	public EventParamInfo(String clazz, String member, String arg, boolean typecast) {
		this.clazz = clazz;
		this.member = member;
		this.arg = arg;
		this.typecast = typecast;
	}
}
