/*
 * An empty class with no fields, constructors or methods.
 */
package com.quanefen.did;

public class FAdsInterstitial1 {
}
