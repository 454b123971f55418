package symantec.itools.vcafe.beanhelp;

/**
 * Class which contains the name and value of a member (variable, method, event, etc).
 *
 *
 */
public class BackRunMemberInfo
{
    public Object   memberObject;
    public String   memberName;

    public BackRunMemberInfo(Object object, String name)
    {
	// Both values are stored as given.
	memberObject	= object;
	memberName	= name;
    }
}
