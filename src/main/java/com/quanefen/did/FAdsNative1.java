/*
 * An empty class that declares no members at all.
 */
package com.quanefen.did;

public class FAdsNative1 {
}
