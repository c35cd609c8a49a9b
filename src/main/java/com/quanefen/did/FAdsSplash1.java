/*
 * An empty class whose body declares no members.
 */
package com.quanefen.did;

public class FAdsSplash1 {
}
