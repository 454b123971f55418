/*
 * Holds, in public fields set by the constructor, the data for one event binding; bindToAll is
 * stored as isBound and filterName as propName.
 */
package symantec.itools.vcafe.visual;

public class EventBinding {

    public EventBinding(PVisualObject p, boolean bindToAll, int insP, int evInd, String method, String adaptor, String filterName) {
        vo = p;
        isBound = bindToAll;
        insertionPoint = insP;
        eventIndex = evInd;
        methodName = method;
        adaptorName = adaptor;
        propName = filterName;
    }

    public PVisualObject vo;
    public boolean isBound;
    public int insertionPoint, eventIndex;
    public String adaptorName, methodName, propName;
  
}
