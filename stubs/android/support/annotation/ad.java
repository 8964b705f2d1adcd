package android.support.annotation;

/**
 * Stand-in for the parameter annotation PluginVungle's listener carries; the served support-annotations jar lacks it.
 */
public @interface ad {
}
