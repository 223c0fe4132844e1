package app.data;

import c.d.d.d0.a_2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Type token for a list of string-keyed maps.
 * Used to restore a local table from SharedPreferences.
 */
public final class DataMapListType extends a_2<ArrayList<HashMap<String, Object>>> { }
