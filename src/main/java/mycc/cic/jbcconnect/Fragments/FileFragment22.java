package mycc.cic.jbcconnect.Fragments;

/**
 * A pushed document's web link: the in-app browser with the same arguments.
 */
public class FileFragment22 extends FileFragment {
}
