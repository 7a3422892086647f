/*
 * Fixed connection settings (host, user name, password, port 21) as static constants, plus an
 * instance method returning a fixed test string.
 */
package mycc.cic.jbcconnect.Patch;

public class Constants {

    public static final String IPADDRESS = "192.168.0.199";
    public static final String USERNAME = "ftpuser";
    public static final String PASSWORD = "YOUR_PASSWORD";
    public static final int PORT_NO = 21;

    public String getHello(){

            return "First test";
        }
}
