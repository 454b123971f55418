package com.lanretro.itools.lang;

import java.util.StringTokenizer;

/**
 * The class and method of one frame of a stack trace, read from the text
 * <code>printStackTrace</code> writes. Frame 0 is the method that took the
 * trace; <code>framesUp</code> counts from the frame above it.
 */
public class ExecutionContext {
    protected String clazz;
    protected String method;

    public ExecutionContext(String stackTrace, int framesUp) {
        StringTokenizer lines = new StringTokenizer(stackTrace, "\r\n");
        // Starts at -1 so the first "at " line is frame 0.
        int frame = -1;
        while (lines.hasMoreTokens()) {
            String line = lines.nextToken().trim();
            if (!line.startsWith("at "))
                continue;
            frame++;
            // framesUp 0 picks the second frame. With too few frames, class and method stay null.
            if (frame == framesUp + 1) {
                int paren = line.indexOf('(');
                String qualified = line.substring(3, paren < 0 ? line.length() : paren);
                // Drops a prefix before a slash, as in "java.base/java.lang.Thread.run". "at
                // a.B.m(B.java:5)" gives class "a.B", method "m".
                qualified = qualified.substring(qualified.lastIndexOf('/') + 1);
                int dot = qualified.lastIndexOf('.');
                clazz = qualified.substring(0, dot < 0 ? 0 : dot);
                method = qualified.substring(dot + 1);
                break;
            }
        }
    }

    public String getClazz() {
        return clazz;
    }

    public String getMethod() {
        return method;
    }
}
