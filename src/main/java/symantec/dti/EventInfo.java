/*
 * Plain record for one event: its name, a class name, an ID name and its parameter descriptions.
 */
package symantec.dti;

public class EventInfo {
	public String name;
	public String class_name;
	public String id_name;
	public EventParamInfo[] params;
	
	public EventInfo(String name, String class_name, String id_name, EventParamInfo[] params) {
		this.name = name;
		this.class_name = class_name;
		this.id_name = id_name;
		this.params = params;
	}
}
