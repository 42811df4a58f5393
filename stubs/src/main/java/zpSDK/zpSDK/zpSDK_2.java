/*
 * Stand-in for the proprietary Zicox label printer SDK (zpSDK): only the call the app makes.
 * No label printer is driven here, so opening one always fails.
 */
package zpSDK.zpSDK;

public class zpSDK_2 {

    public static boolean OpenPrinter(String mac) {
        return false;
    }
}
