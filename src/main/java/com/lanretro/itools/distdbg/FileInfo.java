/*
 * Holds a file's name, length and date as public fields set by its constructor.
 */
package com.lanretro.itools.distdbg;

/** File name, length and date */
public class FileInfo {
    public String name;
    public int length;
    public long date;    

    public FileInfo(String name, int length, long date) {
        this.name = name;
        this.length = length;
        this.date = date;
    }
}
