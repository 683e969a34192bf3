/*
 * Subclass of QuickSdkApplication that adds no members of its own.
 */
package com.bralerio.larj;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
}
