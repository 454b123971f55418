/*
 * Keeps a shared registry of design-time listeners and forwards class-parsing notices to the
 * listeners watching the affected project. Each listener gets one DTListenerHolder, found by
 * reference. The holder records either a list of watched projects or a watch-all flag, which is
 * set by registering with a null project. addDTListener and the two removal methods change the
 * registry while holding the dtListeners lock, and they drop a holder left watching nothing.
 * classesParsed first informs the project itself, then calls each matching listener from a copy of
 * the registry.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.dtreflect.DTListener;

import java.util.Enumeration;
import java.util.Vector;

final class DTWatcher
    implements InternalDebugFlags
{
    static class DTListenerHolder
    {

        void debug(String s)
        {
        }

        /**
         * A watch-all holder matches any project, including ones it was never given.
         */
        boolean isWatching(VisualProject project)
        {
            return watchingAll || watchedProjects.contains(project);
        }

        boolean isWatchingAny()
        {
 
            return watchingAll || watchedProjects.size() > 0;
        }

        synchronized void startWatching(VisualProject project)
        {

            isWatchingAny();
            // a null project means every project is watched
            if(project == null)
                watchingAll = true;
            else
            if(!watchedProjects.contains(project))
                watchedProjects.addElement(project);
        }

        /**
         * A null project clears both the flag and the list, which ends all watching. A specific
         * project is only removed from the list, so a watch-all holder keeps watching all.
         */
        void stopWatching(VisualProject project)
        {

            if(project == null)
            {
                watchingAll = false;
                watchedProjects.removeAllElements();
            } else
            {
                watchedProjects.removeElement(project);
            }
        }

        Vector watchedProjects;
        boolean watchingAll;
        DTListener listener;

        DTListenerHolder(DTListener listener)
        {

            this.listener = listener;
            watchedProjects = new Vector(2);

            watchingAll = false;
        }
    }


    DTWatcher()
    {
    }

    /**
     * Reuses the holder of a listener that is already registered, so one listener can watch
     * several projects.
     */
    static void addDTListener(VisualProject project, DTListener listener)
    {

        synchronized(dtListeners)
        {
            DTListenerHolder holder = getDTListenerHolder(listener);
            if(holder == null)
            {
                holder = new DTListenerHolder(listener);
                dtListeners.addElement(holder);
            }
            holder.startWatching(project);
        }
    }

    /**
     * The project must be a PVisualProject, since it is cast before any listener runs. Listeners
     * are called from a clone of the vector, so a callback can add or remove listeners without
     * disturbing the loop. An exception from one listener is printed to System.err, and the
     * remaining listeners are still called.
     */
    static void classesParsed(VisualProject project, ProjectFile file, int i)
    {

        ((PVisualProject)project).classesParsed(file, i);
        Vector listeners = (Vector)dtListeners.clone();
        
        for(Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements();)
        {
            DTListenerHolder holder = (DTListenerHolder)enumeration.nextElement();
            if(holder.isWatching(project))
                try
                {
                    holder.listener.classesParsed(project, file, i);
                }
                catch(Exception exception)
                {
                    System.err.println((new StringBuffer("Exception occured while calling classesParsed : ")).append(exception).toString());
                    exception.printStackTrace(System.err);
                    System.err.println();
                }
        }

    }

    static void debug()
    {
    }

    /**
     * Compares by identity, not equals; returns null when the registry is empty or the listener
     * was never added.
     */
    private static DTListenerHolder getDTListenerHolder(DTListener listener)
    {
        Enumeration enumeration = dtListeners.elements();

        DTListenerHolder holder;
        do
        {
            if(!enumeration.hasMoreElements())
                return null;
            holder = (DTListenerHolder)enumeration.nextElement();
        } while(holder.listener != listener);
        return holder;
    }

    /**
     * Removing with a null project ends all watching for that listener, so its holder leaves the
     * registry.
     */
    static void removeDTListener(VisualProject project, DTListener listener)
    {

        synchronized(dtListeners)
        {
            DTListenerHolder holder = getDTListenerHolder(listener);
            if(holder != null)
            {
                holder.stopWatching(project);
                if(!holder.isWatchingAny())
                    dtListeners.removeElement(holder);
            }
        }
    }

    static void removeDTListeners(VisualProject project)
    {

        synchronized(dtListeners)
        {
            // Iterates a copy because holders are removed from dtListeners inside the loop.
            Vector listeners = (Vector)dtListeners.clone();
            
            for(Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements();)
            {
                DTListenerHolder holder = (DTListenerHolder)enumeration.nextElement();
                if(holder.isWatching(project))
                {
                    holder.stopWatching(project);
                    if(!holder.isWatchingAny())
                        dtListeners.removeElement(holder);
                }
            }

        }
    }

    private static Vector dtListeners = new Vector(5);

}
