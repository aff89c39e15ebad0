/*
 * Describes one selectable item: a name, an icon resource int, a selected flag, a position index
 * and an item type int. The two constructors differ only in whether the icon is given.
 */
package com.zensatix.headset.bean;

public class FunctionTypeBean {
        private int iconResouce;
        private String  name;
        /**
         * Read through isSelect() and written through setSelect(boolean), whose names drop the
         * field's own prefix.
         */
        private boolean isSelect;
        private int index;
        private int itemType;

  public FunctionTypeBean() {
    super();
  }

  public int getIconResouce() {
    return iconResouce;
  }

  public int getIndex() {
    return index;
  }

  public int getItemType() {
    return itemType;
  }

  public String getName() {
    return name;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setIconResouce(int iconResouce) {
    this.iconResouce = iconResouce;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public FunctionTypeBean(int iconResouce, String name, boolean isSelect, int index, int itemType){
    this.iconResouce = iconResouce;
    this.name = name;
    this.isSelect = isSelect;
    this.index = index;
    this.itemType = itemType;
  }

  /**
   * iconResouce stays 0 here, so an item built this way has no icon value until setIconResouce is
   * called.
   */
  public FunctionTypeBean(String name, boolean isSelect, int index, int itemType){
    this.name = name;
    this.isSelect = isSelect;
    this.index = index;
    this.itemType = itemType;
  }
}
