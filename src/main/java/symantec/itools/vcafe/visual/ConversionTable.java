/*
 * Holds the type conversions known to a project: a fixed default set of exact conversions, plus
 * one non-exact Object-to-String fallback. Conversions added later follow these. Every entry is
 * kept in order in the conversions vector, while autos maps each "from -> to" name pair to the
 * first entry registered for it. findConversion answers from autos with a single entry.
 * getConversions scans the vector with each entry's converts test. Both methods add the stringConv
 * fallback when a non-primitive, non-String source goes to String. removeConversion keeps the
 * vector and autos in step for the entry it removes.
 */
package symantec.itools.vcafe.visual;

import com.lanretro.itools.vcafe.openapi.dtreflect.DTClass;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public final class ConversionTable
    implements Serializable
{

    public ConversionTable(PVisualProject visualProject)
    {
         autos = new Hashtable();
         conversions = new Vector();
 
        project = visualProject;
        DTClass stringType = DTClass.findSystemClass("java.lang.String");
        addConversion(new Conversion(DTClass.BooleanType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(DTClass.CharacterType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(DTClass.ByteType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(DTClass.ShortType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(DTClass.IntegerType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(DTClass.LongType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(DTClass.FloatType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(DTClass.DoubleType, stringType, "java.lang.String.valueOf(%arg%)", true));
        addConversion(new Conversion(stringType, DTClass.BooleanType, "java.lang.Boolean.valueOf(%arg%).booleanValue()", true));
        addConversion(new Conversion(stringType, DTClass.ByteType, "java.lang.Byte.parseByte(%arg%)", true));
        addConversion(new Conversion(stringType, DTClass.ShortType, "java.lang.Short.parseShort(%arg%)", true));
        addConversion(new Conversion(stringType, DTClass.IntegerType, "java.lang.Integer.parseInt(%arg%)", true));
        addConversion(new Conversion(stringType, DTClass.LongType, "java.lang.Long.parseLong(%arg%)", true));
        addConversion(new Conversion(stringType, DTClass.FloatType, "java.lang.Float.valueOf(%arg%).floatValue()", true));
        addConversion(new Conversion(stringType, DTClass.DoubleType, "java.lang.Double.valueOf(%arg%).doubleValue()", true));
        addConversion(new Conversion(stringType, DTClass.findSystemClass("java.net.URL"), "symantec.itools.net.RelativeURL.getURL(%arg%)", "Relative URL -> URL", true));
        addConversion(new Conversion(DTClass.ByteType, DTClass.CharacterType, "((char)%arg%)", true));
        addConversion(new Conversion(DTClass.ShortType, DTClass.CharacterType, "((char)%arg%)", true));
        addConversion(new Conversion(DTClass.IntegerType, DTClass.CharacterType, "((char)%arg%)", true));
        addConversion(new Conversion(DTClass.LongType, DTClass.CharacterType, "((char)%arg%)", true));
        addConversion(new Conversion(DTClass.CharacterType, DTClass.ByteType, "((byte)%arg%)", true));
        addConversion(new Conversion(DTClass.CharacterType, DTClass.ShortType, "((short)%arg%)", true));
        addConversion(new Conversion(DTClass.CharacterType, DTClass.IntegerType, "((int)%arg%)", true));
        addConversion(new Conversion(DTClass.CharacterType, DTClass.LongType, "((long)%arg%)", true));
        addConversion(new Conversion(DTClass.DoubleType, DTClass.FloatType, "((float)%arg%)", true));
        addConversion(new Conversion(DTClass.DoubleType, DTClass.ByteType, "((byte)%arg%)", true));
        addConversion(new Conversion(DTClass.DoubleType, DTClass.ShortType, "((short)%arg%)", true));
        addConversion(new Conversion(DTClass.DoubleType, DTClass.IntegerType, "((int)%arg%)", true));
        addConversion(new Conversion(DTClass.DoubleType, DTClass.LongType, "((long)%arg%)", true));
        addConversion(new Conversion(DTClass.FloatType, DTClass.ByteType, "((byte)%arg%)", true));
        addConversion(new Conversion(DTClass.FloatType, DTClass.ShortType, "((short)%arg%)", true));
        addConversion(new Conversion(DTClass.FloatType, DTClass.IntegerType, "((int)%arg%)", true));
        addConversion(new Conversion(DTClass.FloatType, DTClass.LongType, "((long)%arg%)", true));
        addConversion(new Conversion(DTClass.LongType, DTClass.ByteType, "((byte)%arg%)", true));
        addConversion(new Conversion(DTClass.LongType, DTClass.ShortType, "((short)%arg%)", true));
        addConversion(new Conversion(DTClass.LongType, DTClass.IntegerType, "((int)%arg%)", true));
        addConversion(new Conversion(DTClass.IntegerType, DTClass.ByteType, "((byte)%arg%)", true));
        addConversion(new Conversion(DTClass.IntegerType, DTClass.ShortType, "((short)%arg%)", true));
        addConversion(new Conversion(DTClass.ShortType, DTClass.ByteType, "((byte)%arg%)", true));
        // 39 exact conversions precede this point, so firstNonExact is 39; the Object fallback
        // lands at index 39 and firstUser becomes 40, where later additions start.
        firstNonExact = conversions.size();
        // Kept in its own field because findConversion and getConversions fall back to it for
        // non-primitive, non-String sources converted to String.
        addConversion(stringConv = new Conversion(DTClass.findSystemClass("java.lang.Object"), stringType, "(%arg%).toString()", false));
        firstUser = conversions.size();
    }

    /**
     * Every conversion joins the ordered vector, but autos keeps only the first one registered for
     * a pair. Its key joins the two names with " -> ", with spaces, unlike the default display
     * name.
     */
    public void addConversion(Conversion conversion)
    {
 
        conversions.addElement(conversion);
        String s = (new StringBuffer(String.valueOf(conversion.getFromType().getName()))).append(" -> ").append(conversion.getToType().getName()).toString();
        if(!autos.containsKey(s))
            autos.put(s, conversion);
    }

    /**
     * Matches only the exact pair of names through autos; the assignability test that
     * getConversions applies to non-exact entries is not used here.
     */
    public Conversion findConversion(DTClass from, DTClass to)
    {
 
        String s = (new StringBuffer(String.valueOf(from.getName()))).append(" -> ").append(to.getName()).toString();
        Conversion conversion = (Conversion)autos.get(s);
        if(conversion != null)
            return conversion;
        // With no direct entry, a String target and a non-primitive, non-String source fall back
        // to the Object toString conversion. A primitive or String source, or any other target,
        // gives null.
        if(to.getName().equals("java.lang.String") && !from.isPrimitive() && !from.getName().equals("java.lang.String"))
            return stringConv;
        else
            return null;
    }

    /**
     * Returns a new array in registration order, so a caller can change the array without touching
     * the table.
     */
    public Conversion[] getConversions()
    {
 
        Conversion result[] = new Conversion[conversions.size()];
        conversions.copyInto(result);
        return result;
    }

    /**
     * Collects, in registration order, each conversion whose converts test accepts the pair. It
     * then appends the fallback when a non-primitive, non-String source goes to String.
     */
    public Conversion[] getConversions(DTClass from, DTClass to)
    {
 
        Vector vector = new Vector();
        for(int i = 0; i < conversions.size(); i++)
        {
            Conversion candidate = (Conversion)conversions.elementAt(i);
            if(candidate.converts(from, to))
                vector.addElement(candidate);
        }

        if(to.getName().equals("java.lang.String") && !from.isPrimitive() && !from.getName().equals("java.lang.String"))
            vector.addElement(stringConv);
        Conversion result[] = new Conversion[vector.size()];
        vector.copyInto(result);
        return result;
    }

    /**
     * Performs only default field reading, so the transient previous links inside the stored
     * conversions come back null.
     */
    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
        stream.defaultReadObject();
    }

    /**
     * removeElement drops the first vector entry equal by template and types. The autos entry goes
     * only if it equals the removed conversion, and autos is not refilled from the vector. After
     * that, another conversion for the same pair is reachable only through getConversions.
     */
    public void removeConversion(Conversion conversion)
    {
 
        conversions.removeElement(conversion);
        String s = (new StringBuffer(String.valueOf(conversion.getFromType().getName()))).append(" -> ").append(conversion.getToType().getName()).toString();
        Conversion existing = (Conversion)autos.get(s);
        if(existing != null && existing.equals(conversion))
            autos.remove(s);
    }

    public boolean validate(Conversion conversion)
    {
 
        return true;
    }

    /**
     * Keyed by "from -> to" type names; each value is the first conversion added for that pair.
     */
    private Hashtable autos;
    private Vector conversions;
    private int firstNonExact;
    private int firstUser;
    private PVisualProject project;
    private Conversion stringConv;
}
