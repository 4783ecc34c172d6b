/*
 * Holds the chat prefix that the listeners put before each message, built once when the class
 * loads, and a public static counter named hits.
 */
package fr.velmeza.spigotmc.utils;

public class Message {
    public static String PREFIX = decodeString(charsOf("\213NZ\226\001m\030uXuM\025jpg\213N\\\021"));
    public static int hits;
    
    private static char[] charsOf(String s) { char[] arr = s.toCharArray(); if (arr.length < 2) arr[0] ^= 0x37; return arr; }
    private static String decodeString(char[] arr) { for (int i = 0, len = arr.length; i < len; i++) arr[i] ^= new int[] { 0x2c, 0x76, 0x01, 0x31, 0x37 }[i % 5]; return new String(arr).intern(); }
}
