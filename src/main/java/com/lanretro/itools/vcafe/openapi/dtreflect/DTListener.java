package com.lanretro.itools.vcafe.openapi.dtreflect;

import com.lanretro.itools.vcafe.openapi.ProjectFile;
import com.lanretro.itools.vcafe.openapi.VisualProject;

/**
 * Each PARSE_ constant occupies its own bit, so they can be OR'd into one mask. PARSE_ON_ADD is
 * 0x0003, meaning both add sources together. A new flag must take an unused bit, the next being
 * 0x0020, or it would overlap an existing one.
 */
public interface DTListener {
    /**
     * Constant for bitwise specification of VisualProject.addListener.
     */
    public static final int PARSE_ON_ADD_BY_USER = 0x0001;
    
    /**
     * Constant for bitwise specification of VisualProject.addListener.
     */
    public static final int PARSE_ON_ADD_BY_PARSER = 0x0002;
    
    /**
     * Constant for bitwise specification of VisualProject.addListener.
     */
    public static final int PARSE_ON_ADD = (PARSE_ON_ADD_BY_USER |
                                            PARSE_ON_ADD_BY_PARSER);

    /**
     * Constant for bitwise specification of VisualProject.addListener.
     */
    public static final int PARSE_ON_UPDATE = 0x0004;

    /**
     * Constant for bitwise specification of VisualProject.addListener.
     */
    public static final int PARSE_ALL_PASSES = 0x0008;
    
    /**
     * Constant for bitwise specification of VisualProject.addListener.
     */
    public static final int PARSE_ON_START_RAD = 0x0010;
    
    /**
     * Denotes that one or more Java classes have been parsed into the
     * DTReflect representation.
     * This event is sent to the receiver when a class is parsed in the
     * following case(s):
     * <ul>
     * <li>Project containing the file is opened when PARSE_ON_START_RAD
     *     flag is on..
     * <li>Submitted by user when PARSE_ON_ADD_BY_USER flag is on.
     * <li>Submitted by BeanInfo parser when PARSE_ON_ADD_BY_PARSER flag is on.
     * <li>Parsed/reparsed after ProjectFile change if PARSE_ON_UPDATE flag
     *     is on (or after initial parse).
     * </ul>
     * @param vproj the VisualProject containing the files.
     * @param file the ProjectFile associated with the file(s).
     * @param pf the parse flags determining the pass type.
    */
    void classesParsed(VisualProject vproj, ProjectFile file, int pf);
}
