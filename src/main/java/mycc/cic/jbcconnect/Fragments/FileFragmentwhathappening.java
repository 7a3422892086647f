package mycc.cic.jbcconnect.Fragments;

/**
 * The "web whats happening" tile's page: the in-app browser with the same arguments.
 */
public class FileFragmentwhathappening extends FileFragment {
}
