package com.lanretro.itools.distdbg.agents.comm;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The BroadcastInfo class holds information which used as connection 
 * targets for broadcast connections in the communications layer. A list of
 * possible targets is maintained, and can then be enumerated for use in
 * communications or other purposes.
 */
public class BroadcastInfo
{
	/**
	 * Each address is both key and value, so adding a target twice keeps one entry. Enumeration
	 * follows hash order, not the order targets were added.
	 */
	protected Hashtable target_table = new Hashtable();
	public InetAddress nic;

	/**
	 * Creates a new BroadcastInfo object associated with the specified 
	 * local nic (network interface).
	 */
	public BroadcastInfo(InetAddress nic) {
		this.nic = nic;
	}
	
	/**
	 * Adds a broadcast target to this objects list
	 */
	public void addTarget(InetAddress broadcastTarget) {
		target_table.put(broadcastTarget, broadcastTarget);
	}

	/**
	 * Replace an existing broadcast target with a newTarget
	 * but preserves the nic
	 */
	public void replaceTarget(InetAddress oldTarget, InetAddress newTarget) {
		// Only a target that was already present is swapped. An unknown oldTarget adds nothing.
		if(target_table.remove(oldTarget) != null) {
			target_table.put(newTarget,newTarget);
		}
	}

	/**
	 * Return an enumeration of this structures target addresses
	 */
	public Enumeration targets() {
		return target_table.elements();
	}

	/**
	 * Returns a string representation of this object. It
	 * consists of a list of numbers that can be used
	 * to re-create this objects structure.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(nic.getHostAddress());
		sb.append(';');
        Enumeration e = target_table.elements();
        while(e.hasMoreElements()) {
			InetAddress ia = (InetAddress)(e.nextElement());
            sb.append(ia.getHostAddress() );
			if(e.hasMoreElements()) {
				sb.append(';');
			}
		}
		return sb.toString();
    }

} /* BroadcastInfo */
