/*
 * Holds one named entry whose display fields are all strings, including enabled and visible as
 * text rather than booleans. Entries are ordered by name.
 */
package mycc.cic.jbcconnect.Models;

public class Family implements Comparable<Family> {

    public String name;
    public String refcode;
    public String icon;
    public String tag;
    public String color;
    public String comments;
    public String level;
    public String contenttype;
    public String enabled;
    public String visible;

    @Override
    public int compareTo(Family family) {
        // Trims and lower-cases both names first, so " Garden" and "garden" compare equal (0). A
        // null name on either side throws NullPointerException.
        return name.toLowerCase().trim().compareTo(family.name.toLowerCase().trim());
    }
}
