/*
 * Holds OpenTok credentials as statics; SESSION_ID and TOKEN are not final, so
 * WebServiceCoordinator can overwrite them after its request.
 */
package mycc.cic.jbcconnect.OpenTok.config;

public class OpenTokConfig {

    // OpenTok API credentials
    public static final String API_KEY = "YOUR_OPENTOK_API_KEY";
    public static String SESSION_ID = "YOUR_OPENTOK_SESSION_ID";
    /**
     * OpenTok token.
     */
    public static String TOKEN ="YOUR_OPENTOK_TOKEN";

    public static final boolean SUBSCRIBE_TO_SELF = true;

}
