/*
 * Extends an SVisualEvent with the VisualProperty whose bound change it reports, and appends the
 * capitalized property name to the action name, handler name and hash key the base event builds.
 * The property name is the internal property name with any leading "ipn" removed.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.VisualProperty;

public class BoundPropertyChangedEvent extends SVisualEvent {
	private VisualProperty property;
	
	public BoundPropertyChangedEvent (SVisualEvent ev, VisualProperty property) {
		super(ev);
		this.property = property;
	}

        /**
         * Upper-cases only the first character and leaves the rest as is; an empty string has no
         * chars[0], so indexing it throws.
         */
        private final String capitalize (String s) {
                char chars[] = s.toCharArray();
                chars[0] = Character.toUpperCase(chars[0]);
                return new String(chars);
        }   
	/**
	 * Equal only when the base event parts match and both events carry equal properties.
	 */
	public boolean equals (Object obj) {
		if (obj == null || !(obj instanceof BoundPropertyChangedEvent))
			return false;
		BoundPropertyChangedEvent other = (BoundPropertyChangedEvent) obj;
		if (super.equals(other) && this.property.equals(other.property))
			return true;
		return false;
	}
	
	public final String getActionName () {
		return super.getActionName()+" - "+capitalize(getPropertyName());
	}

	public final String getEventSetName () {
		return "boundPropertyChange";
	}
	                            
        public final String getExpandedHandlerName () {
                return super.getExpandedHandlerName()+capitalize(getPropertyName());
        }
	
        public String getHashKey () {
                return super.getHashKey()+'.'+capitalize(getPropertyName());
        }
        
        public final VisualProperty getProperty () {
        	return property;
        }
        
        /**
         * For example, "ipnBackground" gives "Background", and "title" comes back unchanged, so
         * capitalize later makes it "Title".
         */
        public final String getPropertyName () {
                String ipn = property.getInternalPropertyName();
                if (ipn.startsWith("ipn"))
                        return ipn.substring(3);
                else
                        return ipn;
        }
}
