package mycc.cic.jbcconnect.AuthWebApi;

/**
 * Object for error messages.
 */
public class RestErrorMessg {
    /**
     * Public fields are filled only when a name-based mapper finds matching keys in the body.
     */
    public String error;
    public String error_description;

}
