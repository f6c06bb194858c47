/*
 * Joins strings into one line, wrapping each in double quotes and separating them by single
 * spaces, then prints the line and returns it.
 */
package com.soltazo.VideoSelection;

public class UtilCommand {


    public static String joinQuoted(String args[]) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            // The last item gets no trailing space, so {"a","b c"} gives "a" "b c". An empty array
            // gives an empty string, and quotes inside items are not escaped.
            if (i == args.length - 1) {
                buffer.append("\"").append(args[i]).append("\"");

            } else {
                buffer.append("\"").append(args[i]).append("\" ");
            }
        }
        String string = buffer.toString();
        System.out.println(string);
        return string;
    }
}
