/*
 * Describes one conversion between two design-time types: a source type, a target type, a code
 * template, a display name and a flag for whether the types must match exactly. converts decides
 * whether the entry applies to a requested pair. equals compares entries by template and both
 * types, and previous is a link to another conversion that the caller sets.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.Serializable;

public class Conversion
    implements Serializable, Cloneable
{
    private boolean exact;
    private DTClass fromType;
    private String human;
    /**
     * Transient, so it is null after deserialization; it changes only through setPrevious.
     */
    private transient Conversion previous;
    private String template;
    private DTClass toType;

    private Conversion()
    {
    }

    public Conversion(DTClass fromType, DTClass toType, String template, String human, 
            boolean exact)
    {
 
        this.fromType = fromType;
        this.toType = toType;
        this.template = template;
        this.human = human;
        this.exact = exact;
    }

    public Conversion(DTClass fromType, DTClass toType, String template, boolean exact)
    {
 
        this.fromType = fromType;
        this.toType = toType;
        this.template = template;
        // Without an explicit name, the display name is the two type names joined by "->" with no
        // spaces.
        human = (new StringBuffer(String.valueOf(fromType.getName()))).append("->").append(toType.getName()).toString();
        this.exact = exact;
    }

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw here; the catch exists
            // only to satisfy the checked exception.
            throw new InternalError();
        }
    }

    public boolean converts(DTClass from, DTClass to)
    {
 
        // An exact entry needs both types to be equal. Otherwise it tests
        // fromType.isAssignable(from) and to.isAssignable(toType), so one entry can match more
        // than one pair of types.
        if(exact)
            return fromType.equals(from) && toType.equals(to);
        else
            return fromType.isAssignable(from) && to.isAssignable(toType);
    }

    public boolean equals(Object obj)
    {
 
        // Only the template and the two types count. The display name, the exact flag and the
        // previous link are ignored, so two entries that differ only in name are equal.
        if(obj != null && (obj instanceof Conversion))
        {
            Conversion conversion = (Conversion)obj;
            return template.equals(conversion.template) && toType.equals(conversion.toType) && fromType.equals(conversion.fromType);
        } else
        {
            return false;
        }
    }

    public DTClass getFromType()
    {
 
        return fromType;
    }

    public String getHumanReadableName()
    {
 
        return human;
    }

    public Conversion getPrevious()
    {
 
        return previous;
    }

    public String getTemplate()
    {
 
        return template;
    }

    public DTClass getToType()
    {
 
        return toType;
    }

    public boolean isExact()
    {
 
        return exact;
    }

    public void setPrevious(Conversion conversion)
    {
 
        previous = conversion;
    }
}
