/*
 * Mutable holder for an item's damage value, a list of tags and a map of JSON tags; every setter
 * returns the same instance so calls can be chained.
 */
package com.jallazo.spigot.lib.compatibility.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemData {

  private int damage = 0;
  private List<String> tags = new ArrayList<>();
  private Map<String, String> jsonTags = new HashMap<>();

  public int getDamage() {
    return damage;
  }

  public List<String> getTags() {
    return tags;
  }

  public Map<String, String> getJsonTags() {
    return jsonTags;
  }

  public ItemData setDamage(int damage) {
    this.damage = damage;
    return this;
  }

  public ItemData setTags(List<String> list) {
    // A null list leaves the current list in place, so getTags never returns null; a non-null list
    // is stored as given, not copied.
    this.tags = list != null ? list : this.tags;
    return this;
  }

  public ItemData setJsonTags(Map<String, String> map) {
    this.jsonTags = map != null ? map : this.jsonTags;
    return this;
  }

}
