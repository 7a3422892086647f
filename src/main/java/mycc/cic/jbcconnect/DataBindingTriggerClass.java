/*
 * Empty class with no fields or methods.
 */
package mycc.cic.jbcconnect;

public class DataBindingTriggerClass {
}
