/*
 * Keeps static registries of IDE event listeners and delivers project-system, project, build,
 * backrun and option-set events to them. Project-system listeners are stored bare and get every
 * event. Every other listener is wrapped in a holder that records which projects it watches, and
 * the add and remove methods keep that list current. Each broadcast method walks a clone of its
 * vector, skips holders not watching the given project, and catches each listener's exception on
 * System.err so the remaining listeners are still called. Closing a project also strips that
 * project from the project, build and backrun holders.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.BuildListener;
import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.ProjectListener;
import com.lanretro.itools.vcafe.openapi.ProjectSystemListener;
import com.lanretro.itools.vcafe.openapi.VisualProject;
import com.lanretro.itools.vcafe.openapi.options.OptionSetCategory;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptionSet;
import com.lanretro.itools.vcafe.openapi.options.ProjectOptionSetListener;

import java.util.Enumeration;
import java.util.Vector;

final class ProjectWatcher implements InternalDebugFlags
{
	/**
	 * Holds ProjectSystemListener objects directly, with no holder and no project filter, so each
	 * one hears about every project.
	 */
	private static Vector projectSystemListeners = new Vector( 5 );
	/**
	 * Holds one ProjectListenerHolder per listener, checked by identity in
	 * getProjectListenerHolder; newest holders sit at index 0.
	 */
	private static Vector projectListeners = new Vector( 5 );
	private static Vector buildListeners = new Vector( 5 );
	private static Vector backrunListeners = new Vector( 5 );
	private static Vector projectOptionSetListeners = new Vector( 5 );

	/**
	 * Selectors for broadcastOptionsChanged; any other int falls back to the project-options
	 * category there.
	 */
	static final int PROJECT_OPTIONS = 0;
	static final int DIRECTORIES_OPTIONS = 1;
	static final int COMPILER_OPTIONS = 2;

	/**
	 * Reuses the listener's existing holder if it has one; otherwise creates a holder and inserts
	 * it at index 0, so the most recently registered listener is called first. Registering the
	 * same listener for projects A and B gives one holder watching both; repeating a pair changes
	 * nothing, because startWatching skips a project already present.
	 */
	static void addBackrunListener( VisualProject p, BackrunListener l )
	{
		BackrunListenerHolder h = getBackrunListenerHolder( l );
		if ( h == null )
		{
			h = new BackrunListenerHolder( l );
			backrunListeners.insertElementAt( h, 0 );
		}

		h.startWatching( p );
	}

	/**
	 * Registers a build listener for p, with the same holder lookup, front insertion and duplicate
	 * handling as addBackrunListener.
	 */
	static void addBuildListener( VisualProject p, BuildListener l )
	{
		BuildListenerHolder h = getBuildListenerHolder( l );
		if ( h == null )
		{
			h = new BuildListenerHolder( l );
			buildListeners.insertElementAt( h, 0 );
		}

		h.startWatching( p );
	}

	/**
	 * Registers a project listener for p, with the same holder lookup, front insertion and
	 * duplicate handling as addBackrunListener.
	 */
	static void addProjectListener( VisualProject p, ProjectListener l )
	{
		ProjectListenerHolder h = getProjectListenerHolder( l );
		if ( h == null )
		{
			h = new ProjectListenerHolder( l );
			projectListeners.insertElementAt( h, 0 );
		}

		h.startWatching( p );
	}

	/**
	 * Registers an option-set listener for p, with the same holder lookup, front insertion and
	 * duplicate handling as addBackrunListener.
	 */
	static void addProjectOptionSetListener( VisualProject p, ProjectOptionSetListener l )
	{
		ProjectOptionSetListenerHolder h = getProjectOptionSetListenerHolder( l );
		if ( h == null )
		{
			h = new ProjectOptionSetListenerHolder( l );
			projectOptionSetListeners.insertElementAt( h, 0 );
		}

		h.startWatching( p );
	}

	/**
	 * Duplicates are detected with Vector.contains, which uses equals rather than the == test the
	 * holder lookups use. New entries go at the end, so system listeners are called in
	 * registration order.
	 */
	static void addProjectSystemListener( ProjectSystemListener l )
	{
		if ( !projectSystemListeners.contains( l ) )
			projectSystemListeners.addElement( l );
	}

	static void broadcastAboutToBuild( VisualProject p )
	{
		// Iterating a clone lets a listener add or remove listeners during its callback without
		// disturbing this loop. A listener removed mid-broadcast is still called if it was in the
		// clone.
		Enumeration e = (( Vector ) buildListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			BuildListenerHolder h = ( BuildListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.aboutToBuildProject( p );
				}
				catch ( Exception exception )
				{
					// Only Exception subclasses are caught here; an Error thrown by a listener
					// ends the broadcast.
					System.err.println( "Exception occured while calling aboutToBuildProject : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastAboutToChangeOptions( VisualProject p )
	{
		Enumeration e = (( Vector ) projectOptionSetListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectOptionSetListenerHolder h = ( ProjectOptionSetListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.aboutToChangeOptions( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling aboutToChangeOptions : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastAboutToChangeProjectEntries( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.aboutToChangeProjectEntries( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling aboutToChangeProjectEntries : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	/**
	 * Builds one PProjectFile from p and backrunType before the loop and passes that same object
	 * to every watching listener in this call.
	 */
	static void broadcastAboutToGenerateVisualObjects( PVisualProject p, int backrunType )
	{
		// A separate PProjectFile is built on each call, so the about-to and done broadcasts hand
		// listeners different objects.
		PProjectFile pff = new PProjectFile( p, backrunType );
		Enumeration e = (( Vector ) backrunListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			BackrunListenerHolder h = ( BackrunListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.aboutToGenerateVisualObjects( p, pff );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling aboutToGenerateVisualObjects : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastAboutToRun( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.aboutToRunProject( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling aboutToRunProject : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastAboutToSaveAll( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.aboutToSaveAll( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling aboutToSaveAll : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	/**
	 * Lets project listeners veto the save. The first watching listener that returns false stops
	 * the loop and the method returns false, so later listeners are not asked. A listener that
	 * throws is logged and counts as no veto. With no watching listeners the result is true.
	 */
	static boolean broadcastAboutToSaveProject( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					// An early return here means the remaining listeners are not asked.
					if ( !h.listener.aboutToSaveProject( p ) )
						return false;
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling aboutToSaveProject : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}

		return true;
	}

	/**
	 * Calls every system listener with no project filter, since these listeners have no holders.
	 */
	static void broadcastActiveProjectChanged( VisualProject p )
	{
		Enumeration e = (( Vector ) projectSystemListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectSystemListener tempListener = ( ProjectSystemListener ) e.nextElement();
			try
			{
				tempListener.activeProjectChanged( p );
			}
			catch ( Exception exception )
			{
				System.err.println( "Exception occured while calling activeProjectChanged : " + exception );
				exception.printStackTrace( System.err );
				System.err.println();
			}
		}
	}

	/**
	 * Passes the build result through unchanged to every build listener watching p.
	 */
	static void broadcastDoneBuilding( VisualProject p, int result )
	{
		Enumeration e = (( Vector ) buildListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			BuildListenerHolder h = ( BuildListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.doneBuildingProject( p, result );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling doneBuildingProject : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastDoneChangingOptions( VisualProject p )
	{
		Enumeration e = (( Vector ) projectOptionSetListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectOptionSetListenerHolder h = ( ProjectOptionSetListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.doneChangingOptions( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling doneChangingOptions : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastDoneChangingProjectEntries( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.doneChangingProjectEntries( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling doneChangingProjectEntries : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastDoneGeneratingVisualObjects( PVisualProject p, int backrunType )
	{
		PProjectFile pff = new PProjectFile( p, backrunType );
		Enumeration e = (( Vector ) backrunListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			BackrunListenerHolder h = ( BackrunListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.doneGeneratingVisualObjects( p, pff );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling doneGeneratingVisualObjects : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastDoneRunning( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.doneRunningProject( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling doneRunningProject : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastDoneSavingAll( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.doneSavingAll( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling doneSavingAll : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastDoneSavingProject( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.doneSavingProject( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling doneSavingProject : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	/**
	 * Picks one category of p's option set and passes it to every watching option-set listener.
	 * For example, optionsKind 2 (COMPILER_OPTIONS) sends getCompilerOptions(), and an unknown
	 * value such as 7 falls to the default and sends getProjectOptions(). The option set is read
	 * even when no listener watches p, so p must be non-null.
	 */
	static void broadcastOptionsChanged( VisualProject p, int optionsKind )
	{
		// The category is read once here, so every listener in this broadcast receives the same
		// object.
		ProjectOptionSet pos = p.getOptionSet();
		OptionSetCategory osc;
		switch ( optionsKind )
		{
			case DIRECTORIES_OPTIONS:
				osc = pos.getDirectoriesOptions();
				break;
			case COMPILER_OPTIONS:
				osc = pos.getCompilerOptions();
				break;
			case PROJECT_OPTIONS:
			default:
				osc = pos.getProjectOptions();
				break;
		}

		Enumeration e = (( Vector ) projectOptionSetListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectOptionSetListenerHolder h = ( ProjectOptionSetListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.optionsChanged(  p, osc );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling optionsChanged : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	/**
	 * Notifies system listeners first, then detaches p from the project, build and backrun holders
	 * and passes p to DTWatcher.removeDTListeners. Because of this order, listeners are still
	 * registered while they handle projectClosed.
	 */
	static void broadcastProjectClosed( VisualProject p )
	{
		Enumeration e = (( Vector ) projectSystemListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectSystemListener tempListener = ( ProjectSystemListener ) e.nextElement();
			try
			{
				tempListener.projectClosed( p );
			}
			catch ( Exception exception )
			{
				System.err.println( "Exception occured while calling projectClosed : " + exception );
				exception.printStackTrace( System.err );
				System.err.println();
			}
		}

		// Holders left watching no project are dropped from their vectors by these calls.
		removeProjectListeners( p );
		removeBuildListeners( p );
		removeBackrunListeners( p );
		DTWatcher.removeDTListeners( p );
	}

	static void broadcastProjectCreated( VisualProject p )
	{
		Enumeration e = (( Vector ) projectSystemListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectSystemListener tempListener = ( ProjectSystemListener ) e.nextElement();
			try
			{
				tempListener.projectCreated( p );
			}
			catch ( Exception exception )
			{
				System.err.println( "Exception occured while calling projectCreated : " + exception );
				exception.printStackTrace( System.err );
				System.err.println();
			}
		}
	}

	/**
	 * Forwards optionsKind unchanged to projectFileAdded; unlike broadcastOptionsChanged, it is
	 * not mapped to an option category.
	 */
	static void broadcastProjectFileAdded( VisualProject p, ProjectFile pf, int optionsKind )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.projectFileAdded(  p, pf, optionsKind );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling projectFileAdded : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastProjectFileRemoved( VisualProject p, ProjectFile pf, int optionsKind )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.projectFileRemoved(  p, pf, optionsKind );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling projectFileRemoved : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastProjectFileRenamed( VisualProject p, ProjectFile pf, String oldName, String newName )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.projectFileRenamed(  p, pf, oldName, newName );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling projectFileRenamed : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	/**
	 * Calls ProjectListener.projectClosed for listeners watching p. Unlike broadcastProjectClosed,
	 * it neither notifies system listeners nor removes any registration.
	 */
	static void broadcastProjectListenerProjectClosed( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.projectClosed( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling projectClosed : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	static void broadcastProjectMoved( VisualProject p, String oldProjectFileName, String newProjectFileName )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.projectMoved( p, oldProjectFileName, newProjectFileName );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling projectMoved : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	/**
	 * Calls every system listener with no project filter.
	 */
	static void broadcastProjectOpened( VisualProject p )
	{
		Enumeration e = (( Vector ) projectSystemListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectSystemListener tempListener = ( ProjectSystemListener ) e.nextElement();
			try
			{
				tempListener.projectOpened( p );
			}
			catch ( Exception exception )
			{
				System.err.println( "Exception occured while calling projectOpened : " + exception );
				exception.printStackTrace( System.err );
				System.err.println();
			}
		}
	}

	static void broadcastProjectOptionSetChanged( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				try
				{
					h.listener.projectOptionSetChanged( p );
				}
				catch ( Exception exception )
				{
					System.err.println( "Exception occured while calling projectOptionSetChanged : " + exception );
					exception.printStackTrace( System.err );
					System.err.println();
				}
			}
		}
	}

	/**
	 * When aboutToChange is true, only option-set listeners are told, through
	 * aboutToChangeOptions. When it is false, option-set listeners get doneChangingOptions first,
	 * and then project listeners watching p get projectOptionsChanged.
	 */
	static void broadcastProjectOptionsChanged( VisualProject p, boolean aboutToChange )
	{
		if ( aboutToChange )
			broadcastAboutToChangeOptions( p );
		else
		{
			// This runs before the project-listener loop, so option-set listeners finish handling
			// the change before any project listener hears of it.
			broadcastDoneChangingOptions( p );
			Enumeration e = (( Vector ) projectListeners.clone()).elements();
			while ( e.hasMoreElements() )
			{
				ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
				if ( h.isWatching( p ) )
				{
					try
					{
						h.listener.projectOptionsChanged( p );
					}
					catch ( Exception exception )
					{
						System.err.println( "Exception occured while calling projectOptionsChanged : " + exception );
						exception.printStackTrace( System.err );
						System.err.println();
					}
				}
			}
		}
	}

	static void debug()
	{
	}

	static void debugBackrunListeners()
	{
	}

	static void debugBuildListeners()
	{
	}

	static void debugProjectListeners()
	{
	}

	static void debugProjectOptionSetListeners()
	{
	}

	/**
	 * Scans the live vector, not a clone, and compares listeners with ==, so an equal but distinct
	 * listener object gets its own holder. The add methods create a holder only when this returns
	 * null, so each listener has at most one holder.
	 */
	private static BackrunListenerHolder getBackrunListenerHolder( BackrunListener l )
	{
		Enumeration e = backrunListeners.elements();
		while ( e.hasMoreElements() )
		{
			BackrunListenerHolder h = ( BackrunListenerHolder ) e.nextElement();
			if ( h.listener == l )
				return h;
		}

		return null;
	}

	private static BuildListenerHolder getBuildListenerHolder( BuildListener l )
	{
		Enumeration e = buildListeners.elements();
		while ( e.hasMoreElements() )
		{
			BuildListenerHolder h = ( BuildListenerHolder ) e.nextElement();
			if ( h.listener == l )
				return h;
		}

		return null;
	}

	private static ProjectListenerHolder getProjectListenerHolder( ProjectListener l )
	{
		Enumeration e = projectListeners.elements();
		while ( e.hasMoreElements() )
		{
			ProjectListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.listener == l )
				return h;
		}

		return null;
	}

	private static ProjectOptionSetListenerHolder getProjectOptionSetListenerHolder( ProjectOptionSetListener l )
	{
		Enumeration e = projectOptionSetListeners.elements();
		while ( e.hasMoreElements() )
		{
			ProjectOptionSetListenerHolder h = ( ProjectOptionSetListenerHolder ) e.nextElement();
			if ( h.listener == l )
				return h;
		}

		return null;
	}

	/**
	 * Does nothing for a listener that has no holder. Otherwise it removes p from the holder and
	 * drops the holder once it watches nothing; a later add then creates a fresh holder at index
	 * 0.
	 */
	static void removeBackrunListener( VisualProject p, BackrunListener l )
	{
		ListenerHolder h = getBackrunListenerHolder( l );
		if ( h != null )
		{
			h.stopWatching( p );
			if ( !h.isWatchingAny() )
				backrunListeners.removeElement( h );
		}
	}

	/**
	 * Detaches p from every backrun holder. Iterating a clone lets removeElement change the live
	 * vector without upsetting the enumeration.
	 */
	static void removeBackrunListeners( VisualProject p )
	{
		Enumeration e = (( Vector ) backrunListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ListenerHolder h = ( BackrunListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				h.stopWatching( p );
				if ( !h.isWatchingAny() )
					backrunListeners.removeElement( h );
			}
		}
	}

	/**
	 * Unregisters a build listener from p, in the same way as removeBackrunListener.
	 */
	static void removeBuildListener( VisualProject p, BuildListener l )
	{
		ListenerHolder h = getBuildListenerHolder( l );
		if ( h != null )
		{
			h.stopWatching( p );
			if ( !h.isWatchingAny() )
				buildListeners.removeElement( h );
		}
	}

	/**
	 * Detaches p from every build holder, dropping holders left empty, in the same way as
	 * removeBackrunListeners.
	 */
	static void removeBuildListeners( VisualProject p )
	{
		Enumeration e = (( Vector ) buildListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ListenerHolder h = ( BuildListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				h.stopWatching( p );
				if ( !h.isWatchingAny() )
					buildListeners.removeElement( h );
			}
		}
	}

	/**
	 * Unregisters a project listener from p, in the same way as removeBackrunListener.
	 */
	static void removeProjectListener( VisualProject p, ProjectListener l )
	{
		ListenerHolder h = getProjectListenerHolder( l );
		if ( h != null )
		{
			h.stopWatching( p );
			if ( !h.isWatchingAny() )
				projectListeners.removeElement( h );
		}
	}

	/**
	 * Detaches p from every project holder; broadcastProjectClosed calls this after notifying
	 * system listeners.
	 */
	static void removeProjectListeners( VisualProject p )
	{
		Enumeration e = (( Vector ) projectListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ListenerHolder h = ( ProjectListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				h.stopWatching( p );
				if ( !h.isWatchingAny() )
					projectListeners.removeElement( h );
			}
		}
	}

	/**
	 * Unregisters an option-set listener from p, in the same way as removeBackrunListener.
	 */
	static void removeProjectOptionSetListener( VisualProject p, ProjectOptionSetListener l )
	{
		ListenerHolder h = getProjectOptionSetListenerHolder( l );
		if ( h != null )
		{
			h.stopWatching( p );
			if ( !h.isWatchingAny() )
				projectOptionSetListeners.removeElement( h );
		}
	}

	/**
	 * Detaches p from every option-set holder, dropping holders left empty.
	 */
	static void removeProjectOptionSetListeners( VisualProject p )
	{
		Enumeration e = (( Vector ) projectOptionSetListeners.clone()).elements();
		while ( e.hasMoreElements() )
		{
			ListenerHolder h = ( ProjectOptionSetListenerHolder ) e.nextElement();
			if ( h.isWatching( p ) )
			{
				h.stopWatching( p );
				if ( !h.isWatchingAny() )
					projectOptionSetListeners.removeElement( h );
			}
		}
	}

	/**
	 * Vector.removeElement removes the first equal entry and does nothing if the listener is
	 * absent.
	 */
	static void removeProjectSystemListener( ProjectSystemListener l )
	{
		projectSystemListeners.removeElement( l );
	}

	/**
	 * Pairs a backrun listener with the projects it watches; broadcasts read the listener field
	 * directly to make the callback.
	 */
	static class BackrunListenerHolder extends ListenerHolder
	{
		BackrunListener listener;

		BackrunListenerHolder( BackrunListener listener )
		{
			this.listener = listener;
		}

		void debug( String name )
		{
		}

	}

	/**
	 * Pairs a build listener with the projects it watches for the aboutToBuild and doneBuilding
	 * broadcasts.
	 */
	static class BuildListenerHolder extends ListenerHolder
	{
		BuildListener listener;

		BuildListenerHolder( BuildListener listener )
		{
			this.listener = listener;
		}

		void debug( String name )
		{
		}

	}

	/**
	 * Pairs a project listener with its watched projects; most broadcasts in this class go through
	 * these holders.
	 */
	static class ProjectListenerHolder extends ListenerHolder
	{
		ProjectListener listener;

		ProjectListenerHolder( ProjectListener listener )
		{
			this.listener = listener;
		}

		void debug( String name )
		{
		}

	}

	/**
	 * Pairs an option-set listener with its watched projects for the option broadcasts.
	 */
	static class ProjectOptionSetListenerHolder extends ListenerHolder
	{
		ProjectOptionSetListener listener;

		ProjectOptionSetListenerHolder( ProjectOptionSetListener listener )
		{
			this.listener = listener;
		}

		void debug( String name )
		{
		}

	}

	/**
	 * Keeps the list of projects a listener watches; the broadcast filters and the remove methods
	 * both go through it.
	 */
	static class ListenerHolder
	{
		/**
		 * Membership tests on this vector use equals, and startWatching keeps each equal project
		 * at most once.
		 */
		Vector watchedProjects = new Vector( 2 );

		void debug( String name )
		{
		}

		/**
		 * A null project always yields false, so broadcasts for a null project reach no
		 * holder-based listener.
		 */
		boolean isWatching( VisualProject p )
		{
			if ( p == null || !watchedProjects.contains( p ) )
				return false;
			else 
				return true;
		}

		/**
		 * The remove methods use a false result here to decide when a holder is discarded.
		 */
		boolean isWatchingAny()
		{
			if ( watchedProjects.size() > 0 )
				return true;
			else
				return false;
		}

		/**
		 * The contains check and the add run under the holder's lock, so two concurrent
		 * startWatching calls on one holder cannot both add the same project.
		 */
		synchronized void startWatching( VisualProject p )
		{
			if ( !watchedProjects.contains( p ) )
				watchedProjects.addElement( p );
		}

		/**
		 * Removes the first equal entry and does nothing if p is not watched.
		 */
		void stopWatching( VisualProject p )
		{
			watchedProjects.removeElement( p );
		}
	}
}
