package mycc.cic.jbcconnect.Models;

/**
 * A resident in a list of residents; only named as the element type of a list HomeFragment_Dynamic keeps.
 */
public class ResidentList {
}
