package mycc.cic.jbcconnect.utils.views;

/**
 * The app's typeface cache: the same one the vendored horizontal-calendar views use.
 */
public class TypeFaceProvider extends devs.mulham.horizontalcalendar.utils.TypeFaceProvider {
}
