/*
 * An empty class: nothing is declared in its body.
 */
package com.quanefen.did;

public class FAdsRewardedVideo1 {
}
