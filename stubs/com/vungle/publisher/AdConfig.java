package com.vungle.publisher;

/**
 * Stand-in for the Vungle SDK's play settings; it holds none.
 */
public class AdConfig {
}
