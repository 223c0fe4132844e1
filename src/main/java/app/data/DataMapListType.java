package app.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Type token for a list of string-keyed maps.
 * Used to restore a local table from SharedPreferences.
 */
public final class DataMapListType extends TypeToken<ArrayList<HashMap<String, Object>>> { }
