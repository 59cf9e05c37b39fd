// Stand-in for the JSON utility's JsonObject: the parsed object as a map.
package com.json.util;

import java.util.LinkedHashMap;

public class JsonObject extends LinkedHashMap<String, Object> {
}
