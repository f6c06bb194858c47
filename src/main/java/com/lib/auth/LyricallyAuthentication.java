/*
 * Declares an empty public class that holds no state and has no behavior.
 */
package com.lib.auth;

public class LyricallyAuthentication {
}
