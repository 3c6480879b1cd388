package com.nd.sdf.activityui.for_rn;

/**
 * The activity screens' package for the React Native host; the host in this program is a stand-in
 * that only keeps the packages it is given, so this package adds no modules.
 */
public class DateTimePickerPackage {
}
