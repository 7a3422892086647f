/*
 * Constant holder whose single field, _all, is 0.
 */
package mycc.cic.jbcconnect;

public class BR {
  public static final int _all = 0;
}
