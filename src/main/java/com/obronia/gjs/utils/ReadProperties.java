/*
 * Loads a properties resource looked up by name and resource type and returns the value for one
 * key; getCities reads the raw resource "cities".
 */
package com.obronia.gjs.utils;

import android.content.Context;

import java.util.Properties;

public class ReadProperties {

	public static String getPropertiesString(Context context, String fileName,
			String directory, String key) {

		String respones = null;
		Properties props = new Properties();
		try {
			// If no resource matches, getIdentifier returns 0, openRawResource then throws, and
			// the catch leaves the result null.
			int resID = context.getResources().getIdentifier(fileName,
					directory, context.getPackageName());
			props.load(context.getResources().openRawResource(resID));
			respones = props.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();

		}

		return respones;
	}

	public static String getCities(Context context, String key) {

		Properties props = new Properties();
		// Stays "" only when loading fails; a key missing from the file still yields null from
		// getProperty.
		String respones = "";
		try {
			int resID = context.getResources().getIdentifier("cities", "raw",
					context.getPackageName());
			props.load(context.getResources().openRawResource(resID));
			respones = props.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return respones;

	}

}
