/*
 * Static helpers: an uppercase hex MD5 of a string's UTF-8 bytes, reading a whole text file into
 * one string, and formatting the device's Wi-Fi IPv4 address as dotted text.
 */
package xyz.zenrino.mcscore;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Utils {

    /**
     * Returns 32 uppercase hex characters. Any failure is rethrown unchecked.
     */
    public static String MD5(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plainText.getBytes(StandardCharsets.UTF_8));
            return toHex(digest);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each byte becomes two characters, high nibble first. The byte is sign-extended into v, and
     * masking with 0xf keeps both indices in 0..15. Example: byte -1 gives (v >> 4) & 0xf = 15 and
     * v & 0xf = 15, so "FF".
     */
    private static String toHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i];
            sb.append(hexArray[(v >> 4) & 0xf]);
            sb.append(hexArray[v & 0xf]);
        }
        return sb.toString();
    }

    /**
     * Lines are appended without separators, so line breaks are dropped. If an IOException occurs,
     * the text read so far, or an empty string, is returned instead of an error.
     */
    public static String readFile(String fileName){
        File file = new File(fileName);
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();
        try {
            // Prints a fixed message to standard output on every call.
            System.out.println("以行为单位读取文件内容，一次读一整行：");
            reader = new BufferedReader(new FileReader(file));
            String tempStr;
            while ((tempStr = reader.readLine()) != null) {
                sbf.append(tempStr);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the reader when reading failed. Closing it a second time after success
            // has no effect for BufferedReader.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return sbf.toString();
    }


    /**
     * Requires a Context whose application context provides WIFI_SERVICE. The address is read from
     * the current Wi-Fi connection info.
     */
    public static String getLocalIpStr(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return intToIpAddr(wifiManager.getConnectionInfo().getIpAddress());
    }

    private static String intToIpAddr(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }


}
