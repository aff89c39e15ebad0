/*
 * Exposes the fields of a subclass instance as map entries through reflection, and rebuilds the
 * entry set on every entrySet call.
 */
package com.zensatix.headset.bean;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class BodyMap extends AbstractMap<String, Object> {

  private Set<Entry<String, Object>> getMapEntries() {
    Set<Entry<String, Object>> entries = new LinkedHashSet<>();
    // getDeclaredFields covers only the runtime class, not its superclasses, and returns fields in
    // no specified order. A field named entries is skipped.
    for (Field field : getClass().getDeclaredFields()) {
      if ("entries".equals(field.getName())) {
        continue;
      }
      Object value = safeGetValue(field);
      entries.add(new AbstractMap.SimpleEntry<String, Object>(field.getName(), value));
    }
    return entries;
  }

  private Object safeGetValue(Field field) {
    try {
      field.setAccessible(true);
      return field.get(this);
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      // A field that cannot be read maps to an empty string.
      return "";
    }
  }

  @Override
  public Set<Entry<String, Object>> entrySet() {
    return getMapEntries();
  }
}
